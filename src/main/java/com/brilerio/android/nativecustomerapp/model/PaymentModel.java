/*
 * Holds one payment schedule row as thirteen Strings: member and unit codes, milestone, serial
 * number, id, two dates, percentage, amounts due and received, and GST amounts due and received.
 * Each field has a getter and setter named exactly after it, with no logic.
 */
package com.brilerio.android.nativecustomerapp.model;

public class PaymentModel {
    /**
     * Every value, numbers included, stays a String, so a caller that needs arithmetic must parse
     * it first, for example "12.5" with Double.parseDouble; an empty or non-numeric text then
     * throws NumberFormatException.
     */
    private String MEMBERCODE;

    private String MILESTONE;

    /**
     * DUEDATE and DATE are kept as text and never parsed here, so their format is whatever the
     * source supplied; any field not set reads back as null.
     */
    private String DUEDATE;

    private String PERCENTAGE;

    private String DUEAMT;

    private String SRNO;

    private String AMT;

    private String ID;

    private String UNITCODE;

    private String DATE;

    private String AMTRECEIVED;

    private String DUEGSTAMT;

    private String GSTAMTRECEIVED;

    public String getMEMBERCODE() {
        return MEMBERCODE;
    }

    public void setMEMBERCODE(String MEMBERCODE) {
        this.MEMBERCODE = MEMBERCODE;
    }

    public String getMILESTONE() {
        return MILESTONE;
    }

    public void setMILESTONE(String MILESTONE) {
        this.MILESTONE = MILESTONE;
    }

    public String getDUEDATE() {
        return DUEDATE;
    }

    public void setDUEDATE(String DUEDATE) {
        this.DUEDATE = DUEDATE;
    }

    public String getPERCENTAGE() {
        return PERCENTAGE;
    }

    public void setPERCENTAGE(String PERCENTAGE) {
        this.PERCENTAGE = PERCENTAGE;
    }

    public String getDUEAMT() {
        return DUEAMT;
    }

    public void setDUEAMT(String DUEAMT) {
        this.DUEAMT = DUEAMT;
    }

    public String getSRNO() {
        return SRNO;
    }

    public void setSRNO(String SRNO) {
        this.SRNO = SRNO;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUNITCODE() {
        return UNITCODE;
    }

    public void setUNITCODE(String UNITCODE) {
        this.UNITCODE = UNITCODE;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getAMTRECEIVED() {
        return AMTRECEIVED;
    }

    public void setAMTRECEIVED(String AMTRECEIVED) {
        this.AMTRECEIVED = AMTRECEIVED;
    }

    public String getDUEGSTAMT() {
        return DUEGSTAMT;
    }

    public void setDUEGSTAMT(String DUEGSTAMT) {
        this.DUEGSTAMT = DUEGSTAMT;
    }

    public String getGSTAMTRECEIVED() {
        return GSTAMTRECEIVED;
    }

    public void setGSTAMTRECEIVED(String GSTAMTRECEIVED) {
        this.GSTAMTRECEIVED = GSTAMTRECEIVED;
    }
}
