/*
 * Holds a payment plan entry as three Strings (an id, an image value and a description), each with
 * a plain getter and setter; any field not set reads back as null.
 */
package com.brilerio.android.nativecustomerapp.model;

public class PaymentPlanModel {

    private String id;
    private String paymentimage;
    private String paymentdesc;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getPaymentdesc ()
    {
        return paymentdesc;
    }

    public void setPaymentdesc (String paymentdesc)
    {
        this.paymentdesc = paymentdesc;
    }
    public String getPaymentimage ()
    {
        return paymentimage;
    }

    public void setPaymentimage (String paymentimage)
    {
        this.paymentimage = paymentimage;
    }



}
