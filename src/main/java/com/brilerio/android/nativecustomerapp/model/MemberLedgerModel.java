/*
 * Plain data holder for one ledger row: all six fields are Strings with paired getters and setters
 * that store and return values unchanged, with no parsing, trimming or validation.
 */
package com.brilerio.android.nativecustomerapp.model;

/**
 * One member ledger entry. Every value is kept as text: the date as "yyyy-MM-dd 00:00:00.0"
 * and the amounts as numeric strings, parsed only when shown.
 */
public class MemberLedgerModel {

    /**
     * Capitalised names such as Date and Voucher_Type are kept as they stand because Gson reads
     * JSON keys into fields of the same name, case included.
     */
    private String Date;
    private String Voucher_Type;
    private String Particulars;
    /**
     * Due, received and balance amounts stay strings, so a blank or non-numeric value fails only
     * where a screen parses it.
     */
    private String Due_Amount;
    private String Received_Amount;
    private String Balance;

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    public String getVoucher_Type ()
    {
        return Voucher_Type;
    }

    public void setVoucher_Type (String Voucher_Type)
    {
        this.Voucher_Type = Voucher_Type;
    }

    public String getParticulars ()
    {
        return Particulars;
    }

    public void setParticulars (String Particulars)
    {
        this.Particulars = Particulars;
    }

    public String getDue_Amount ()
    {
        return Due_Amount;
    }

    public void setDue_Amount (String Due_Amount)
    {
        this.Due_Amount = Due_Amount;
    }

    public String getReceived_Amount ()
    {
        return Received_Amount;
    }

    public void setReceived_Amount (String Received_Amount)
    {
        this.Received_Amount = Received_Amount;
    }

    public String getBalance ()
    {
        return Balance;
    }

    public void setBalance (String Balance)
    {
        this.Balance = Balance;
    }
}
