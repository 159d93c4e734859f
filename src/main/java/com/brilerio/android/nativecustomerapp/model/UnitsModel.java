/*
 * Holds a single unit code as a String, which Gson fills from the key named unit; nothing else is
 * stored.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One unit owned by the customer, as listed under "units" in the user record. The value is
 * the unit code shown in the unit pickers and sent as unitcode.
 */
public class UnitsModel {

    private String unit;

    public String getUnit ()
    {
        return unit;
    }

    public void setUnit (String unit)
    {
        this.unit = unit;
    }
}
