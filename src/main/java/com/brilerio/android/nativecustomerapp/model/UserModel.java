/*
 * Holds a user's two name strings, three form or request strings and a list of UnitsModel entries.
 * All are set and read through getters and setters that store exactly what they receive.
 */
package com.brilerio.android.nativecustomerapp.model;

import java.util.List;

public class UserModel {
    private String Enquiry_Form;

    private String Service_Request;

    /**
     * The list is stored by reference: setUnits keeps the caller's list and getUnits returns that
     * same object, so a change made through either side is seen by both. It is null until setUnits
     * is called.
     */
    private List<UnitsModel> units;

    private String username;

    private String Enquiry_Form_Old;

    /**
     * fullusername is a field separate from username, and setting one never changes the other.
     */
    private String fullusername;
    public String getFullusername() {
        return fullusername;
    }

    public void setFullusername(String fullusername) {
        this.fullusername = fullusername;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public List<UnitsModel> getUnits ()
    {
    return units;
}

    public void setUnits (List<UnitsModel> units)
    {
        this.units = units;
    }

    public String getService_Request ()
    {
        return Service_Request;
    }

    public void setService_Request (String Service_Request)
    {
        this.Service_Request = Service_Request;
    }

    public String getEnquiry_Form ()
    {
        return Enquiry_Form;
    }

    public void setEnquiry_Form (String Enquiry_Form)
    {
        this.Enquiry_Form = Enquiry_Form;
    }

    public String getEnquiry_Form_Old ()
    {
        return Enquiry_Form_Old;
    }

    public void setEnquiry_Form_Old (String Enquiry_Form_Old)
    {
        this.Enquiry_Form_Old = Enquiry_Form_Old;
    }
}
