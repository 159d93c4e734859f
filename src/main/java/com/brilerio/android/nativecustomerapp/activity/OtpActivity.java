/*
 * Finishes a phone login by checking the one-time code the user types. onCreate shows the number
 * the code was sent to and the client logo, both from intent extras. The login button sends the
 * number and code to validateOtp, and the back icon returns to LoginActivity. On a match,
 * validateOtp stores the token, cloud code, number and logo URL in the "customerpp" preferences.
 * registerDeviceId then reads these back to register the device's push token, and only a 200
 * answer opens MainActivity; each request shows a progress HUD until its callback ends.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.AuthPojo;
import com.brilerio.android.nativecustomerapp.utils.Constants;
import com.brilerio.android.nativecustomerapp.utils.OtpView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {

    private OtpView otp_view;
    private ImageView iv_logo;
    private SharedPreferences sharedPref;
    private String countryCode;
    private String mobileNumber;
    private String cloudCode;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otp_view = findViewById(R.id.otp_view);
        iv_logo = findViewById(R.id.iv_logo);
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        mobileNumber = intent.getStringExtra("mobileNumber");
        cloudCode = intent.getStringExtra("cloudCode");
        imgUrl = intent.getStringExtra("imgUrl");
        TextView msg = findViewById(R.id.msg);
        msg.setText("Please type the verification code sent to  +" + countryCode + " " + mobileNumber);
        Picasso.with(this).load(imgUrl).error(R.drawable.logo_c).into(iv_logo);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is refused with a toast and no request is sent; any non-empty text
                // is passed on as typed.
                if (!otp_view.getText().isEmpty()) {
                    String finalMobile;
                    // Country code "91" sends the bare number, and any other code is prefixed
                    // without a plus, e.g. code "1" and number "5551234" give "15551234".
                    if (countryCode.equals("91")) {
                        finalMobile = mobileNumber;
                    } else {
                        finalMobile = countryCode + mobileNumber;
                    }
                    // Login id and password go as empty strings on this path; cloudCode is the one
                    // received in the intent.
                    validateOtp(finalMobile, otp_view.getText(), "", "", cloudCode);
                } else {
                    Toast.makeText(OtpActivity.this, "Please Enter OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LoginActivity is started and this screen finished, so pressing back from
                // login does not return here.
                Intent intent = new Intent(OtpActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void validateOtp(final String mobile, String otp, String loginId, String password, final String cloudCode) {
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        Call<ResponseBody> otpCall = api.validatedOtp(mobile, otp, loginId, password, cloudCode);
        Log.d("TAG", "validateOtp: " + otpCall.request().url().toString());
        final KProgressHUD hud = KProgressHUD.create(OtpActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        otpCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    String respStr = "";
                    try {
                        // string() consumes the body once and can throw the IOException handled
                        // below.
                        respStr = response.body().string();
                        // The server answers a mismatch with this plain text, compared ignoring
                        // case; any other text is parsed as an AuthPojo.
                        if ("OTP does not match!".equalsIgnoreCase(respStr)) {
                            Toast.makeText(OtpActivity.this, respStr, Toast.LENGTH_SHORT).show();
                        } else {
                            Gson gson = new Gson();
                            AuthPojo authPojo = gson.fromJson(respStr, AuthPojo.class);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("auth_token", authPojo.getAuth_token());
                            editor.putString("cloudCode", cloudCode);
                            editor.putString("mobile", mobile);
                            editor.putString("clientImageUrl", imgUrl);
                            // commit() writes synchronously, so registerDeviceId, called right
                            // after, reads the new token and cloud code from these same
                            // preferences.
                            editor.commit();
                            registerDeviceId();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(OtpActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    } catch (JsonSyntaxException e) {
                        // Any other plain-text answer is no AuthPojo: shown as the mismatch is.
                        Toast.makeText(OtpActivity.this, respStr, Toast.LENGTH_SHORT).show();
                    }
                }
                // Dismissed after every answer, with or without a body; on success it closes this
                // HUD while registerDeviceId shows its own.
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(OtpActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }

    private void registerDeviceId() {
        String token = FirebaseInstanceId.getInstance().getToken();
        String fingerPrint = Build.FINGERPRINT;
        // Build.FINGERPRINT contains slashes, and each one is replaced with "@j@" so the value
        // sent contains none.
        fingerPrint = fingerPrint.replaceAll("/", "@j@");
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        // Token and cloud code are read back from the preferences written by validateOtp; the
        // platform value is fixed as "android".
        Call<ResponseBody> registerCall = api.registerDeviceId(sharedPref.getString("auth_token", ""),
                sharedPref.getString("cloudCode", ""), token, "android", fingerPrint);
        final KProgressHUD hud = KProgressHUD.create(OtpActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        registerCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // The body is read and discarded, and only the HTTP status decides what
                        // happens next.
                        response.body().string();
                        // Only status 200 opens MainActivity and closes this screen; another 2xx
                        // status leaves the user here once the HUD is dismissed.
                        if (response.code() == 200) {
                            Intent intent = new Intent(OtpActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(OtpActivity.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    }
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Constants.errorMessage is the shared text for both failure paths of this step.
                Toast.makeText(OtpActivity.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }
}
