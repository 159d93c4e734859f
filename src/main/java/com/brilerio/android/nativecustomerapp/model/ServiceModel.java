/*
 * Holds one service request as six text fields: status, description, remarks, received date,
 * request number and responsible person. Each is written and read as-is through a getter and
 * setter pair with no validation, and toString dumps them all.
 */
package com.brilerio.android.nativecustomerapp.model;

public class ServiceModel {

    private String Status;

    private String Description;

    private String Remarks;

    /**
     * The received date is a plain String, so sorting or comparing requests by date needs the
     * caller to parse it. Request_No is text too, so compared as strings "10" sorts before "9".
     */
    private String Request_Received_Date;

    private String Request_No;

    private String Reponsible_Person;

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public String getDescription ()
    {
        return Description;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public String getRemarks ()
    {
        return Remarks;
    }

    public void setRemarks (String Remarks)
    {
        this.Remarks = Remarks;
    }

    public String getRequest_Received_Date ()
    {
        return Request_Received_Date;
    }

    public void setRequest_Received_Date (String Request_Received_Date)
    {
        this.Request_Received_Date = Request_Received_Date;
    }

    public String getRequest_No ()
    {
        return Request_No;
    }

    public void setRequest_No (String Request_No)
    {
        this.Request_No = Request_No;
    }

    public String getReponsible_Person ()
    {
        return Reponsible_Person;
    }

    public void setReponsible_Person (String Reponsible_Person)
    {
        this.Reponsible_Person = Reponsible_Person;
    }

    @Override
    public String toString()
    {
        // Prints every field in declaration order under the label ClassPojo, and unset fields
        // appear as null.
        return "ClassPojo [Status = "+Status+", Description = "+Description+", Remarks = "+Remarks+", Request_Received_Date = "+Request_Received_Date+", Request_No = "+Request_No+", Reponsible_Person = "+Reponsible_Person+"]";
    }
}
