/*
 * Holds one ledger row for a member: member and unit codes, member name, particulars, voucher and
 * cheque details, narration, receipt number, two dates as text, and received and due amounts as
 * doubles. Each value has a getter and a setter that store and return it as given, with no parsing
 * or checks.
 */
package com.brilerio.android.nativecustomerapp.model;

public class MemberLegerFilterModel {

   private String Particulars;

    public String getParticulars() {
        return Particulars;
    }

    public void setParticulars(String particulars) {
        Particulars = particulars;
    }

    private String Member_Code;

    private String Voucher_Type;

    private String Cheque_No;

    private String Narration;

    /**
     * Dates are plain Strings that are never parsed here, so their format is whatever the source
     * supplied.
     */
    private String Interest_Date;

    private String Receipt_No;

    private String Member_Name;

    private String Unit_Code;

    private String Date;

    /**
     * Amounts are doubles that start at 0.0, so an amount never set cannot be told apart from a
     * real zero, and decimal values such as 0.1 are held only approximately.
     */
    private double Received_Amount;

    private double Due_Amount;

    public String getMember_Code() {
        return Member_Code;
    }

    public void setMember_Code(String member_Code) {
        Member_Code = member_Code;
    }

    public String getVoucher_Type ()
    {
        return Voucher_Type;
    }

    /**
     * The parameter here has the field's exact name, so this. is needed; setters such as
     * setMember_Code take a lower-case name and assign directly.
     */
    public void setVoucher_Type (String Voucher_Type)
    {
        this.Voucher_Type = Voucher_Type;
    }

    public String getCheque_No ()
    {
        return Cheque_No;
    }

    public void setCheque_No (String Cheque_No)
    {
        this.Cheque_No = Cheque_No;
    }

    public String getNarration ()
    {
        return Narration;
    }

    public void setNarration (String Narration)
    {
        this.Narration = Narration;
    }

    public String getInterest_Date ()
    {
        return Interest_Date;
    }

    public void setInterest_Date (String Interest_Date)
    {
        this.Interest_Date = Interest_Date;
    }

    public String getReceipt_No ()
    {
        return Receipt_No;
    }

    public void setReceipt_No (String Receipt_No)
    {
        this.Receipt_No = Receipt_No;
    }

    public String getMember_Name ()
    {
        return Member_Name;
    }

    public void setMember_Name (String Member_Name)
    {
        this.Member_Name = Member_Name;
    }

    public String getUnit_Code ()
    {
        return Unit_Code;
    }

    public void setUnit_Code (String Unit_Code)
    {
        this.Unit_Code = Unit_Code;
    }

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    public double getReceived_Amount ()
    {
        return Received_Amount;
    }

    public void setReceived_Amount (double Received_Amount)
    {
        this.Received_Amount = Received_Amount;
    }

    public double getDue_Amount ()
    {
        return Due_Amount;
    }

    public void setDue_Amount (double Due_Amount)
    {
        this.Due_Amount = Due_Amount;
    }
}
