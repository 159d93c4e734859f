/*
 * Declares the HTTP calls the app makes as a Retrofit interface. retrofit.create(Api.class) turns
 * each method into a Call whose URL is the annotation's path with every @Query argument appended
 * as name=value. Most calls send the auth token and cloud code kept in shared preferences;
 * DocumentFragment, for example, reads them and the Client_Server_URL address before calling
 * getCustomerDocument. Calls typed Call<ResponseBody> hand back the raw body, while list and model
 * types are parsed by the lenient Gson converter that RetrofitClientInstance registers. Paths that
 * start with a slash replace the base URL's own path, and those without one are resolved under it.
 */
package com.brilerio.android.nativecustomerapp.endpoint;

import com.brilerio.android.nativecustomerapp.model.DocumeentModel;
import com.brilerio.android.nativecustomerapp.model.DropDownTypeModel;
import com.brilerio.android.nativecustomerapp.model.FormFieldsPojo;
import com.brilerio.android.nativecustomerapp.model.MemberLedgerModel;
import com.brilerio.android.nativecustomerapp.model.MemberLegerFilterModel;
import com.brilerio.android.nativecustomerapp.model.MemerFieldModel;
import com.brilerio.android.nativecustomerapp.model.OutstandingBalanceModel;
import com.brilerio.android.nativecustomerapp.model.PaymentModel;
import com.brilerio.android.nativecustomerapp.model.PaymentSummaeyModel;
import com.brilerio.android.nativecustomerapp.model.ProjectDetailsModel;
import com.brilerio.android.nativecustomerapp.model.ProjectModel;
import com.brilerio.android.nativecustomerapp.model.ServerPojo;
import com.brilerio.android.nativecustomerapp.model.ServiceModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.model.WorkProgressModel;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /**
     * Sends the mobile number and cloud code. The reply is kept as raw bytes, so the caller must
     * read and parse it itself.
     */
    @GET("login.do?actn=generateotpapp")
    Call<ResponseBody> getOtp(@Query("mobileno") String mobileno, @Query("cloudcode") String cloudCode);

    /**
     * Posts to the same path and action as getOtp but adds the OTP and the device identifiers.
     * Every value travels in the query string, and the request has no body.
     */
    @POST("login.do?actn=generateotpapp")
    Call<ResponseBody> validatedOtp(@Query("mobileno") String mobileno, @Query("otp") String otp, @Query("gcmid") String gcmId, @Query("iosid") String iosId, @Query("cloudcode") String cloudCode);

    /**
     * Because of the leading slash, /strategicerp is taken from the host root, and any path in the
     * base URL is ignored for this call.
     */
    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=getchartid")
    Call<UserModel> getUserInfo(@Query("token") String token, @Query("cloudcode") String cloudCode);

    /**
     * The only call here that takes neither a token nor a cloud code; its single input is the
     * value string.
     */
    @GET("/strategicerp/getFunction.do?actn=getsqljsondatawebsite&sqlfieldid=48168&ids=mob/maname")
    Call<List<ServerPojo>> getServer(@Query("valuestring") String valuestring);

    /**
     * Sends the device's push token alongside the session token. The device and detail strings go
     * out as given.
     */
    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=registerfcmtoken")
    Call<ResponseBody> registerDeviceId(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("fcmtoken") String fcmtoken, @Query("device") String device, @Query("detail") String details);

    /**
     * Has no leading slash, so it resolves under the base URL's path. lastlocalstoragetime is
     * passed through unchanged.
     */
    @GET("getFunction.do?actn=getapphtmljs&type=json&json=true")
    Call<FormFieldsPojo> getFormJson(@Query("chartid") String chartId, @Query("lastlocalstoragetime") String lastlocalstoragetime, @Query("token") String token, @Query("cloudcode") String cloudCode);

    /**
     * Uses POST but puts the token and cloud code in the query string and sends no body.
     */
    @POST("/strategicerp/pages/sqls/customerappsqls.jsp?action=projectlist")
    Call<List<ProjectModel>> getProjectList(@Query("token") String token, @Query("cloudcode") String cloudCode);


    /**
     * project_code selects the project, and the fixed t=t pair in the path is sent alongside it.
     */
    @POST("/strategicerp/pages/sqls/customerappsqls.jsp?action=projectdetails&t=t")
    Call<List<ProjectDetailsModel>> getProjectDetails(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("project_code") String projectCode);

    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=60563&ids=57576/57577/")
    Call<List<DocumeentModel>> getCustomerDocument(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    /**
     * The reply is parsed into the same DocumeentModel list as getCustomerDocument, but it comes
     * from a different sqlfieldid and ids list.
     */
    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=60810&ids=57576/57577/60090/")
    Call<List<DocumeentModel>> getInstallmentID(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=60811&ids=57576/receiptno/")
    Call<List<DocumeentModel>> getPrintReceipt(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    /**
     * Unlike its /strategicerp neighbours, this path is relative and resolves under the base URL.
     * The reply is read as OutstandingBalanceModel.
     */
    @GET("getFunction.do?actn=getsqljsondata&sqlfieldid=10000062&ids=2717/23837/")
    Call<List<OutstandingBalanceModel>> getMemberInterest(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    /* Reports Start */
    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=60120&ids=26379/userprojects/")
    Call<List<MemerFieldModel>> getUnitCode(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=42553&ids=31800/42553/")
    Call<List<MemerFieldModel>> getProjectName(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=42554&ids=42553/42554/")
    Call<List<MemerFieldModel>> getSubProjectName(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=31800&ids=31800/&valuestring=@j@")
    Call<List<MemerFieldModel>> getCompanyName(@Query("token") String token, @Query("cloudcode") String cloudCode);

    /**
     * The reply is parsed into MemberLegerFilterModel rather than the MemerFieldModel used by the
     * other report lookups.
     */
    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=12225&ids=4778/26379/8000/")
    Call<List<MemberLegerFilterModel>> getReports(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

     @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=31686&ids=31800/31686/")
    Call<List<MemerFieldModel>> getMemberName(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);


    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=31687&ids=31800/31686/31687/")
    Call<List<MemerFieldModel>> getMemberCode(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("valuestring") String valuestring);

    /**
     * The parameter order here is valuestring, then token, then cloud code, unlike the other
     * calls. All three are Strings, so the compiler cannot catch a caller that swaps them.
     */
    @GET("/strategicerp/getFunction.do?actn=getsqljsondata&sqlfieldid=34216&ids=user_id/pr_id")
    Call<List<PaymentSummaeyModel>> getPaymentSummaryList(@Query("valuestring") String valuestring, @Query("token") String token, @Query("cloudcode") String cloudCode);


    /**
     * This call and the ledger, work progress and service calls below select rows by separate
     * membercode and unitcode values instead of a joined value string.
     */
    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=paymentdetails")
    Call<List<PaymentModel>> getPaymentDetails(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("membercode") String membercode, @Query("unitcode") String unitcode);



    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=memberledger")
    Call<List<MemberLedgerModel>> getMemberLedgerList(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("membercode") String memberCode, @Query("unitcode") String unitcode);

    /* Reports End */

    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=workprogress")
    Call<List<WorkProgressModel>> getWorkProgress(@Query("token") String token, @Query("cloudcode") String cloudCode,
                                                  @Query("membercode") String membercode, @Query("unitcode") String unitcode);

    @GET("/strategicerp/pages/sqls/customerappsqls.jsp?action=servicedetails")
    Call<List<ServiceModel>> getServiceDetails(@Query("token") String token, @Query("cloudcode") String cloudCode,
                                               @Query("membercode") String membercode, @Query("unitcode") String unitcode);

    /**
     * The reply is read as a plain list of strings. jidlist is fixed in the path, while jcodelist,
     * filtervalue and fieldid come from the caller.
     */
    @GET("SaveFormField.do?actn=retrieveDComboList&extension=&jidlist=39199@@39199/;&type=json&json=true&ask=COMMAND_NAME_1")
    Call<List<String>> availability(@Query("jcodelist") String jcodelist, @Query("filtervalue") String filtervalue, @Query("token") String token, @Query("cloudcode") String cloudCode,
                                    @Query("fieldid") String fieldid);

    @POST("SaveFormField.do?actn=SaveData&mobileform=yes")
    Call<ResponseBody> saveNextState(@Query("id") String jidlist, @Query("token") String token, @Query("cloudcode") String cloudCode, @Query("editids") String editids, @Query("valuestring") String valuestring,
                                     @Query("globalvar") String linkflds, @Body RequestBody form);

    /**
     * This and getOutstandingBalance use a relative pages/ path that resolves under the base URL.
     * Both parse into OutstandingBalanceModel, and getOutstandingBalance narrows the result to one
     * unit code.
     */
    @GET("pages/sqls/customerappsqls.jsp?action=customerjourney&type=customerdetails")
    Call<List<OutstandingBalanceModel>> getCustomerDetails(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("customerid") String customerid);

    @GET("pages/sqls/customerappsqls.jsp?action=customerjourney&type=getunitdetails")
    Call<List<OutstandingBalanceModel>> getOutstandingBalance(@Query("token") String token, @Query("cloudcode") String cloudCode, @Query("customerid") String customerid, @Query("unitcode") String unitcode);

    /**
     * Asks for the options of one field. The Java parameter id is sent as fieldid.
     */
    @GET("pages/sqlrequests.jsp?action=combofieldslist")
    Call<List<DropDownTypeModel>> getDropDownList(@Query("token") String token, @Query("cloudcode") String cloudCode,
                                                  @Query("fieldid") String id);
}
