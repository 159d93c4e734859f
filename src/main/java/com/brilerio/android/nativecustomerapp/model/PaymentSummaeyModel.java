/*
 * Holds one payment line as ten text fields. Each field is read and written only through its own
 * getter and setter pair, with no checks or conversion, so amounts, tax figures and dates stay
 * exactly the strings that were stored. Every field is null until it is set, and toString is the
 * one method that reads all of them at once.
 */
package com.brilerio.android.nativecustomerapp.model;

public class PaymentSummaeyModel {
    /**
     * Received_Amount, Due_Amount, Service_Tax_Received and Service_Tax_Due are all Strings, so
     * any sum or comparison must parse them first. An unset amount gives null, not zero.
     */
    private String Received_Amount;

    private String Particulars;

    private String Voucher_Type;

    private String Service_Tax_Received;

    private String Cheque_No;

    private String Bank_Name;

    private String Service_Tax_Due;

    private String Due_Amount;

    /**
     * Cheque_Date and Date are plain text, and this class neither keeps nor checks any date
     * format.
     */
    private String Cheque_Date;

    private String Date;

    public String getReceived_Amount ()
    {
        return Received_Amount;
    }

    public void setReceived_Amount (String Received_Amount)
    {
        this.Received_Amount = Received_Amount;
    }

    public String getParticulars ()
    {
        return Particulars;
    }

    public void setParticulars (String Particulars)
    {
        this.Particulars = Particulars;
    }

    public String getVoucher_Type ()
    {
        return Voucher_Type;
    }

    public void setVoucher_Type (String Voucher_Type)
    {
        this.Voucher_Type = Voucher_Type;
    }

    public String getService_Tax_Received ()
    {
        return Service_Tax_Received;
    }

    public void setService_Tax_Received (String Service_Tax_Received)
    {
        this.Service_Tax_Received = Service_Tax_Received;
    }

    public String getCheque_No ()
    {
        return Cheque_No;
    }

    public void setCheque_No (String Cheque_No)
    {
        this.Cheque_No = Cheque_No;
    }

    public String getBank_Name ()
    {
        return Bank_Name;
    }

    public void setBank_Name (String Bank_Name)
    {
        this.Bank_Name = Bank_Name;
    }

    public String getService_Tax_Due ()
    {
        return Service_Tax_Due;
    }

    public void setService_Tax_Due (String Service_Tax_Due)
    {
        this.Service_Tax_Due = Service_Tax_Due;
    }

    public String getDue_Amount ()
    {
        return Due_Amount;
    }

    public void setDue_Amount (String Due_Amount)
    {
        this.Due_Amount = Due_Amount;
    }

    public String getCheque_Date ()
    {
        return Cheque_Date;
    }

    public void setCheque_Date (String Cheque_Date)
    {
        this.Cheque_Date = Cheque_Date;
    }

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    @Override
    public String toString()
    {
        // Builds a one-line dump of every field in declaration order under the fixed label
        // ClassPojo. Through string concatenation a null field prints as the word null, so an
        // unset Received_Amount shows as "Received_Amount = null".
        return "ClassPojo [Received_Amount = "+Received_Amount+", Particulars = "+Particulars+", Voucher_Type = "+Voucher_Type+", Service_Tax_Received = "+Service_Tax_Received+", Cheque_No = "+Cheque_No+", Bank_Name = "+Bank_Name+", Service_Tax_Due = "+Service_Tax_Due+", Due_Amount = "+Due_Amount+", Cheque_Date = "+Cheque_Date+", Date = "+Date+"]";
    }
}
