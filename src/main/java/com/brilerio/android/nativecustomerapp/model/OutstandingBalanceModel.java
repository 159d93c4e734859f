/*
 * Mutable holder for a unit's balances, areas and the customer's contact details, each a String
 * with a plain getter and setter and no logic between them. Gson fills it by field name, so each
 * field name must match the server key exactly, case included. No getter derives one value from
 * another, so any total or difference has to be computed by the reader.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * Unit balance and customer contact details. The same shape is returned by the outstanding
 * balance, customer details and member interest calls, each filling only its own fields, so
 * any other field stays null. Amounts are kept as text and parsed only when shown.
 */
public class OutstandingBalanceModel {

    /**
     * Amount pairs give what was due and what was received, for the base amount and for GST; no
     * balance is computed from them here.
     */
    private String dueamt;
    private String amtreceived;
    private String duegstamt;
    private String gstamtreceived;
    /**
     * Areas are text exactly as sent, with no unit attached or assumed.
     */
    private String carpet_area;
    private String sale_area;
    /**
     * Kept as its own text value, not derived from duegstamt and gstamtreceived.
     */
    private String gstbalance;
    private String unit_type;
    private String unit_name;
    /**
     * Contact and identity fields; serialising through JsonUtil.objectToJson leaves out the null
     * ones, so the JSON holds only the keys that were set.
     */
    private String address;
    private String membercode;
    private String email;
    private String projectname;
    private String mobile;
    /**
     * The capital M matches the member interest key, so renaming the field to lower case would
     * stop Gson from filling it.
     */
    private String Member_Interest;

    public String getDueamt ()
    {
        return dueamt;
    }

    public void setDueamt (String dueamt)
    {
        this.dueamt = dueamt;
    }

    public String getAmtreceived ()
    {
        return amtreceived;
    }

    public void setAmtreceived (String amtreceived)
    {
        this.amtreceived = amtreceived;
    }

    public String getDuegstamt ()
    {
        return duegstamt;
    }

    public void setDuegstamt (String duegstamt)
    {
        this.duegstamt = duegstamt;
    }

    public String getGstamtreceived ()
    {
        return gstamtreceived;
    }

    public void setGstamtreceived (String gstamtreceived)
    {
        this.gstamtreceived = gstamtreceived;
    }

    public String getCarpet_area ()
    {
        return carpet_area;
    }

    public void setCarpet_area (String carpet_area)
    {
        this.carpet_area = carpet_area;
    }

    public String getSale_area ()
    {
        return sale_area;
    }

    public void setSale_area (String sale_area)
    {
        this.sale_area = sale_area;
    }

    public String getGstbalance ()
    {
        return gstbalance;
    }

    public void setGstbalance (String gstbalance)
    {
        this.gstbalance = gstbalance;
    }

    public String getUnit_type ()
    {
        return unit_type;
    }

    public void setUnit_type (String unit_type)
    {
        this.unit_type = unit_type;
    }

    public String getUnit_name ()
    {
        return unit_name;
    }

    public void setUnit_name (String unit_name)
    {
        this.unit_name = unit_name;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public String getMembercode ()
    {
        return membercode;
    }

    public void setMembercode (String membercode)
    {
        this.membercode = membercode;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getProjectname ()
    {
        return projectname;
    }

    public void setProjectname (String projectname)
    {
        this.projectname = projectname;
    }

    public String getMobile ()
    {
        return mobile;
    }

    public void setMobile (String mobile)
    {
        this.mobile = mobile;
    }

    public String getMember_Interest ()
    {
        return Member_Interest;
    }

    public void setMember_Interest (String Member_Interest)
    {
        this.Member_Interest = Member_Interest;
    }
}
