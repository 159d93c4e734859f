/*
 * A single mutable string with a getter and setter; nothing is validated and it stays null until
 * set.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One option of a server drop-down list; display is the text shown to the user.
 */
public class DropDownTypeModel {

    private String display;

    public String getDisplay ()
    {
        return display;
    }

    public void setDisplay (String display)
    {
        this.display = display;
    }
}
