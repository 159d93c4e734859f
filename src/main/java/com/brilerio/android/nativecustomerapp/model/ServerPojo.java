/*
 * Holds six string settings for one client: two logo values, a license code, a client name, a
 * cloud code and a server URL. Each is stored and returned exactly as given through its getter and
 * setter, so no URL or code checking happens here, and every field is null until set. The class
 * has no toString override, so printing it shows the default text inherited from Object.
 */
package com.brilerio.android.nativecustomerapp.model;

public class ServerPojo {
    private String Client_Logo_For_Home_Screen;

    private String Mobile_License_Code;

    private String Mobile_Client_Name;

    private String Client_Server_Cloud_Code;

    private String Client_Logo_For_Login_Screen;

    /**
     * Client_Server_URL is kept as a raw string, so callers that build requests from it must
     * handle null or malformed values themselves.
     */
    private String Client_Server_URL;

    public String getClient_Logo_For_Home_Screen ()
    {
        return Client_Logo_For_Home_Screen;
    }

    public void setClient_Logo_For_Home_Screen (String Client_Logo_For_Home_Screen)
    {
        this.Client_Logo_For_Home_Screen = Client_Logo_For_Home_Screen;
    }

    public String getMobile_License_Code ()
    {
        return Mobile_License_Code;
    }

    public void setMobile_License_Code (String Mobile_License_Code)
    {
        this.Mobile_License_Code = Mobile_License_Code;
    }

    public String getMobile_Client_Name ()
    {
        return Mobile_Client_Name;
    }

    public void setMobile_Client_Name (String Mobile_Client_Name)
    {
        this.Mobile_Client_Name = Mobile_Client_Name;
    }

    public String getClient_Server_Cloud_Code ()
    {
        return Client_Server_Cloud_Code;
    }

    public void setClient_Server_Cloud_Code (String Client_Server_Cloud_Code)
    {
        this.Client_Server_Cloud_Code = Client_Server_Cloud_Code;
    }

    public String getClient_Logo_For_Login_Screen ()
    {
        return Client_Logo_For_Login_Screen;
    }

    public void setClient_Logo_For_Login_Screen (String Client_Logo_For_Login_Screen)
    {
        this.Client_Logo_For_Login_Screen = Client_Logo_For_Login_Screen;
    }

    public String getClient_Server_URL ()
    {
        return Client_Server_URL;
    }

    public void setClient_Server_URL (String Client_Server_URL)
    {
        this.Client_Server_URL = Client_Server_URL;
    }
}
