/*
 * Holds one price list entry as three strings: an id, a description and an image value. Each is
 * read and written directly through its getter and setter with no validation, and all three are
 * null until set.
 */
package com.brilerio.android.nativecustomerapp.model;

public class PriceListModel {

    private String id;
    private String pricedesc;
    private String priceimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPricedesc() {
        return pricedesc;
    }

    public void setPricedesc(String pricedesc) {
        this.pricedesc = pricedesc;
    }

    public String getPriceimage() {
        return priceimage;
    }

    public void setPriceimage(String priceimage) {
        this.priceimage = priceimage;
    }
}
