/*
 * Holds ten values returned as one authentication result: a result string, login name, user name,
 * email, auth token, license code, two click-to-call strings and two numeric ids, each behind its
 * own getter and setter with no checks or logic.
 */
package com.brilerio.android.nativecustomerapp.model;

public class AuthPojo
{
    /**
     * With no constructor or initialisers, unset String fields read back as null and the two float
     * fields as 0.
     */
    private String result;

    private String loginname;

    private String clicktocallurl;

    /**
     * Ids are kept as float, which holds every whole number only up to 16,777,216 (2^24); for
     * example, 16,777,217 is stored as 16,777,216.
     */
    private float apploginid;

    private float userid;

    private String Auth_token;

    private String clicktocallaccount;

    private String email;

    private String username;

    private String licensecode;

    public String getResult ()
    {
        return result;
    }

    public String getLoginname ()
    {
        return loginname;
    }

    public String getClicktocallurl ()
    {
        return clicktocallurl;
    }

    public float getApploginid ()
    {
        return apploginid;
    }

    public float getUserid ()
    {
        return userid;
    }

    public String getAuth_token ()
    {
        return Auth_token;
    }

    public String getClicktocallaccount ()
    {
        return clicktocallaccount;
    }

    public String getEmail ()
    {
        return email;
    }

    public String getUsername ()
    {
        return username;
    }

    public String getLicensecode ()
    {
        return licensecode;
    }

    public void setResult (String result)
    {
        this.result = result;
    }

    public void setLoginname (String loginname)
    {
        this.loginname = loginname;
    }

    public void setClicktocallurl (String clicktocallurl)
    {
        this.clicktocallurl = clicktocallurl;
    }

    public void setApploginid (float apploginid)
    {
        this.apploginid = apploginid;
    }

    public void setUserid (float userid)
    {
        this.userid = userid;
    }

    public void setAuth_token (String Auth_token)
    {
        this.Auth_token = Auth_token;
    }

    public void setClicktocallaccount (String clicktocallaccount)
    {
        this.clicktocallaccount = clicktocallaccount;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public void setLicensecode (String licensecode)
    {
        this.licensecode = licensecode;
    }

}
