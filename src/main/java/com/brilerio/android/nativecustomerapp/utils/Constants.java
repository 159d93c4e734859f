/*
 * Shared helpers and fixed values for the customer app: preference keys, server URLs, form and
 * request codes, and static helpers for toasts, hiding the keyboard, checking connectivity and
 * reading amounts. The two save methods build a multipart form from caller values plus stored
 * settings and send it asynchronously. Each reads the server base URL, auth token and cloudCode
 * from the "customerpp" preferences, with empty defaults when unset. Each shows a spinner before
 * enqueueing the call, and both callbacks dismiss it, so no outcome leaves it on screen. They
 * differ in form id, fields and in what the success dialog's OK button does.
 */
package com.brilerio.android.nativecustomerapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Constants {
    public static final String PREF_NAME = "mydata";
    public static final String PREF_LOGIN = "isLogin";
    public static final String PREF_MOBILE = "mobile";
    public static final String FEEDBACK_URL = "";
    public static final String UPDATE_URL = "";


    //server URL
    private static final String BASE_URL ="https://erp-host.example/erp/";
    public static final String LOGIN_URL = BASE_URL + "login.php";
    public static final String OTP_VERIFICATION_URL = BASE_URL + "otp.php";
    public static final String ALERT_URL = BASE_URL + "alert.php";
    public static final String URL = "";
    public static final String NEWS_URL = "";
    public static final String UPDATE_GCM_ID_URL = "";



    //AlertDialog errorMessage
    public static String errorMessage = "Internet connection lost";


  public static final String APP_SERVER_URL ="https://192.168.2.16:9000/strategicerp/login.do?actn=generateotpapp&token=newtokencustomer&mobileno="+"9000000000"+"&otp="+"0000"+"&gcmid="+"YOUR_GCM_REGISTRATION_ID\n";


    public static final int FORMID = 1907;

    public static final int SIGININORMID = 1907;

    public static final int LEAVEFORMID = 1911;
    public static final int LEAVEAPROVALFORMID = 1989;

    /**
     * Not final, so its value is shared, process-wide state that any class can reassign.
     */
    public static int COMBOFIELDID = 38113;


    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;

    /**
     * Static and mutable, so one position is shared by every screen that reads or writes it.
     */
    public static int POSTION = 0;

    public static void toastMessage(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the focused view's window token; with no focus a new View is used instead, so the call
     * never dereferences null.
     */
    public static void hideKeyboard(Activity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = mContext.getCurrentFocus();
        if (view == null) {
            view = new View(mContext);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only adapters whose type name is WIFI or MOBILE count, so a connected network of any other
     * type (for example ethernet) still yields false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean isWifiAvailable = false;
        boolean isMobileDataAvailable = false;
        for (NetworkInfo netInf : netInfo) {
            // The type names are compared ignoring case, and each flag stays true once any
            // matching adapter reports connected.
            if (netInf.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInf.isConnected())
                    isWifiAvailable = true;
            if (netInf.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInf.isConnected())
                    isMobileDataAvailable = true;
        }
        if(isWifiAvailable || isMobileDataAvailable){
            return true;
        }else{
            return false;
        }
    }


    /**
     * "#.00" always prints two decimals but no leading zero, so 5 gives "5.00" and 0.5 gives
     * ".50".
     */
    public static DecimalFormat df2 = new DecimalFormat("#.00");

    /** An amount as the server sends it, whole or with decimals; empty or missing counts as 0. */
    public static double amount(String value) {
        // Whitespace is trimmed first, so " 12.5 " gives 12.5 and "  " gives 0; text that is not a
        // number makes Double.parseDouble throw NumberFormatException.
        return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
    }


    /**
     * Sends a new customer record as form "873". The form fields carry the caller's values, and
     * the slash-separated field list passed to saveNextState names the same ids in order, each
     * followed by "/". The call is asynchronous, so this returns before the server answers.
     */
    public static void firstSave(final Activity activity,  String CustName, String
            customerEmail,String customerMobile, String ProjectName, String
                                         CustaddressText, String Source,String Remark) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("matchingFields", "");
        builder.addFormDataPart("field15713", CustName);
        builder.addFormDataPart("field33937", customerEmail);
        builder.addFormDataPart("field15715", customerMobile);
        builder.addFormDataPart("formid", "873");
        builder.addFormDataPart("field34785", CustaddressText);
        builder.addFormDataPart("field31228", Source);
        builder.addFormDataPart("field15716", Remark);
        // ProjectName is sent twice, under field39199 and field15730.
        builder.addFormDataPart("field39199", ProjectName);
        builder.addFormDataPart("field15730", ProjectName);  //Project Name
        builder.addFormDataPart("showformid", "");
        builder.addFormDataPart("reportid", "");
        builder.addFormDataPart("historyid", "0");
        builder.addFormDataPart("gfileids", "");
        builder.addFormDataPart("permission", "");
        builder.addFormDataPart("firststate", "");
        builder.addFormDataPart("username", "");
        builder.addFormDataPart("companysubheading", "");
        builder.addFormDataPart("userid", "");
        builder.addFormDataPart("fieldValue", "");
        builder.addFormDataPart("idselected", "0");
        builder.addFormDataPart("idhidden", "0");
        builder.addFormDataPart("savelisthidden", "");
        builder.addFormDataPart("changevalues", "");
        builder.addFormDataPart("nameofcompany", "");
        builder.addFormDataPart("dcomboeditid", "");
        builder.addFormDataPart("fieldid", "0");
        // Ids in "mandatory" end with "/" and line up in order with the "@@"-terminated labels in
        // "mandatorynames", so both lists must change together.
        builder.addFormDataPart("mandatory", "15713/15715/15730/31228/");
        builder.addFormDataPart("mandatorynames", "Party Name@@Mobile@@Project Name@@Source@@");
        builder.addFormDataPart("field31229", "");
        builder.addFormDataPart("columnid", "36652");
        builder.addFormDataPart("formid", "null");
        builder.addFormDataPart("reportid", "null");
        builder.addFormDataPart("fieldid", "null");
        builder.addFormDataPart("display id", "null");
        MultipartBody multipartBody = builder.build();

        SharedPreferences preferences = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        // With no stored Client_Server_URL the empty default is handed to getRetrofitInstance.
        Call<ResponseBody> responseBodyCall = RetrofitClientInstance.
                getRetrofitInstance(preferences.getString("Client_Server_URL", "")).
                create(Api.class).saveNextState("873", preferences.getString("auth_token", ""),
                preferences.getString("cloudCode", ""), "15713/33937/15715/39199/15730/34785/31228/31229/15716/", "null",
                String.valueOf(0),
                multipartBody);

        final KProgressHUD progressHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();

        // The spinner is indeterminate, so this progress value is not what the user sees.
        progressHUD.setProgress(90);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.body() != null) {
                    try {
                        // The body is read in full here before the status check, and any read
                        // failure lands in the catch, which shows the exception text.
                        response.body().string();
                        if (response.code() == 200) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("Record Save  successfully")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Recreating the activity redraws it from scratch,
                                            // which clears the form just saved.
                                            activity.recreate();
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();

                        } else {
                            Toast.makeText(activity, "Some thing wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Some thing wrong", Toast.LENGTH_SHORT).show();
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network or conversion failures, where no HTTP response exists; the toast
                // shows only the throwable's message.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }
    /**
     * Sends a request record as form "1604" with today's date and the caller's member and unit
     * codes. It follows the same send, spinner and callback flow as firstSave, but confirming
     * success closes the activity rather than recreating it.
     */
    public static void saveRequest(final Activity activity, String UnitCode, String ParentProjectName,
                                   String Remark,String MemberCode) {
        // The pattern gives a two-digit day and month and a four-digit year, so the 7th of March
        // becomes "07/03/" followed by the year, as sent in field31335.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        SharedPreferences preferences = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        String CurrentDate = simpleDateFormat.format(new Date());

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String FloatMate = "";
        // For one specific cloudCode, matched ignoring case, field33836 carries a fixed name; for
        // every other code it is sent empty.
        if(preferences.getString("cloudCode", "").equalsIgnoreCase("kundan")){
             FloatMate = "RIYA  MEHTA";
        }
        builder.addFormDataPart("matchingFields", "");
        builder.addFormDataPart("formid", "1604");
        builder.addFormDataPart("showformid", "");
        builder.addFormDataPart("reportid", "");
        builder.addFormDataPart("historyid", "0");
        builder.addFormDataPart("gfileids", "");
        builder.addFormDataPart("permission", "");
        builder.addFormDataPart("firststate", "");
        builder.addFormDataPart("username", "");
        builder.addFormDataPart("companysubheading", "");
        builder.addFormDataPart("userid", "");
        builder.addFormDataPart("fieldValue", "");
        builder.addFormDataPart("idselected", "0");
        builder.addFormDataPart("idhidden", "0");
        builder.addFormDataPart("savelisthidden", "");
        builder.addFormDataPart("changevalues", "");
        builder.addFormDataPart("nameofcompany", "");
        builder.addFormDataPart("dcomboeditid", "");
        builder.addFormDataPart("dcombomasterid", "");
        builder.addFormDataPart("fieldid", "0");

        // Only member code and unit code are listed as mandatory, each id ending in "/" and
        // matched by position to the labels on the next line.
        builder.addFormDataPart("mandatory", "33830/33831/");   //  key value Member Code UnitCode
        builder.addFormDataPart("mandatorynames", "Member Code@@Unit Code@@");
        builder.addFormDataPart("field33830", MemberCode);
        builder.addFormDataPart("field33831", UnitCode);  //  Unit code
        builder.addFormDataPart("field31360", "Auto");
        builder.addFormDataPart("field31335", CurrentDate);
        builder.addFormDataPart("field33833", ParentProjectName); // Parent Name
        builder.addFormDataPart("field31340", Remark);
        builder.addFormDataPart("field33836", FloatMate);
        builder.addFormDataPart("stateownerid", "291");
        builder.addFormDataPart("columnid", "36652");
        builder.addFormDataPart("formid", "null");
        builder.addFormDataPart("reportid", "null");
        builder.addFormDataPart("fieldid", "null");
        builder.addFormDataPart("display id", "null");
        MultipartBody multipartBody = builder.build();



        Call<ResponseBody> responseBodyCall = RetrofitClientInstance.
                getRetrofitInstance(preferences.getString("Client_Server_URL", "")).
                create(Api.class).saveNextState("1604", preferences.getString("auth_token", ""),
                preferences.getString("cloudCode", ""), "33830/33831/31360/31335/33833/31340/33836/stateownerid/", "null",
                String.valueOf(0),
                multipartBody);
        // request() builds the HTTP request without running it, so the URL and body can be logged
        // before the call is enqueued.
        Log.d("TAG", "saveRequest: "+responseBodyCall.request().url().toString());
        Log.d("TAG", "saveRequest: body > "+responseBodyCall.request().body());

        final KProgressHUD progressHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();

        progressHUD.setProgress(90);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.body() != null) {
                    try {
                        response.body().string();
                        if (response.code() == 200) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("Record Save  successfully")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Finishing closes this screen once the user confirms,
                                            // so the saved request is not submitted twice from it.
                                            activity.finish();
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();

                        } else {
                            Toast.makeText(activity, "Some thing wrong", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Some thing wrong", Toast.LENGTH_SHORT).show();
                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                progressHUD.dismiss();
            }
        });
    }
}
