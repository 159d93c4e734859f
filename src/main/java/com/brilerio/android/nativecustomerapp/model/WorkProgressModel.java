/*
 * Holds one work progress row as eleven string fields: a percent, a serial number, two dates, an
 * amount and a due amount, plus member and unit codes and an image value. Every getter returns its
 * field unchanged and every setter overwrites it, with no parsing, range checks or links between
 * fields. All fields are null until set.
 */
package com.brilerio.android.nativecustomerapp.model;

public class WorkProgressModel {

    private String ID;

    /**
     * PERCENT is text, not a number, and no range such as 0 to 100 is enforced here. Callers that
     * show progress from it must parse it and handle null or non-numeric values.
     */
    private String PERCENT;

    private String SR_NO;

    private String PARTICULARS;

    private String DATE;

    private String DUE_DATE;

    /**
     * AMT and DUE_AMT are independent strings, and nothing here keeps them consistent or derives
     * one from the other.
     */
    private String AMT;

    private String DUE_AMT;

    private String MEMBER_CODE;

    private String UNIT_CODE;

    private String IMG;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPERCENT ()
    {
        return PERCENT;
    }

    public void setPERCENT (String PERCENT)
    {
        this.PERCENT = PERCENT;
    }

    public String getSR_NO ()
    {
        return SR_NO;
    }

    public void setSR_NO (String SR_NO)
    {
        this.SR_NO = SR_NO;
    }

    public String getPARTICULARS ()
    {
        return PARTICULARS;
    }

    public void setPARTICULARS (String PARTICULARS)
    {
        this.PARTICULARS = PARTICULARS;
    }

    public String getDATE ()
    {
        return DATE;
    }

    public void setDATE (String DATE)
    {
        this.DATE = DATE;
    }

    public String getDUE_DATE ()
    {
        return DUE_DATE;
    }

    public void setDUE_DATE (String DUE_DATE)
    {
        this.DUE_DATE = DUE_DATE;
    }

    public String getAMT ()
    {
        return AMT;
    }

    public void setAMT (String AMT)
    {
        this.AMT = AMT;
    }

    public String getDUE_AMT ()
    {
        return DUE_AMT;
    }

    public void setDUE_AMT (String DUE_AMT)
    {
        this.DUE_AMT = DUE_AMT;
    }

    public String getMEMBER_CODE ()
    {
        return MEMBER_CODE;
    }

    public void setMEMBER_CODE (String MEMBER_CODE)
    {
        this.MEMBER_CODE = MEMBER_CODE;
    }

    public String getUNIT_CODE ()
    {
        return UNIT_CODE;
    }

    public void setUNIT_CODE (String UNIT_CODE)
    {
        this.UNIT_CODE = UNIT_CODE;
    }

    public String getIMG ()
    {
        return IMG;
    }

    public void setIMG (String IMG)
    {
        this.IMG = IMG;
    }
}
