package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.ServerPojo;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the country code and mobile number, finds the client server(s) that know the mobile,
 * lets the user pick one when several do, asks that server for an OTP and opens OtpActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private static final int REQUEST_SERVER = 1;
    private EditText et_country_code;
    private EditText et_mobile;
    private SharedPreferences sharedPref;
    private String countryCode;
    private String mobileNumber;
    private String finalMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_country_code = findViewById(R.id.et_country_code);
        et_mobile = findViewById(R.id.et_mobile);
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryCode = et_country_code.getText().toString().trim().replace("+", "");
                mobileNumber = et_mobile.getText().toString().trim();
                if (countryCode.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter Country Code", Toast.LENGTH_LONG).show();
                } else if (mobileNumber.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
                } else {
                    // The same form OtpActivity sends: bare for "91", else code + number.
                    finalMobile = countryCode.equals("91") ? mobileNumber : countryCode + mobileNumber;
                    getServer();
                }
            }
        });
    }

    private void getServer() {
        Api api = RetrofitClientInstance.getRetrofitInstance(RetrofitClientInstance.BASE_URL).create(Api.class);
        Call<List<ServerPojo>> call = api.getServer(finalMobile + "@j@");
        final KProgressHUD hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<List<ServerPojo>>() {
            @Override
            public void onResponse(Call<List<ServerPojo>> call, Response<List<ServerPojo>> response) {
                hud.dismiss();
                List<ServerPojo> servers = response.body();
                if (servers == null || servers.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Mobile number not registered", Toast.LENGTH_LONG).show();
                } else if (servers.size() == 1) {
                    getOtp(servers.get(0));
                } else {
                    Intent intent = new Intent(LoginActivity.this, ServerListActivty.class);
                    intent.putExtra("serverList", JsonUtil.objectToJson(servers));
                    startActivityForResult(intent, REQUEST_SERVER);
                }
            }

            @Override
            public void onFailure(Call<List<ServerPojo>> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERVER && resultCode == RESULT_OK && data != null) {
            getOtp(JsonUtil.jsonToObject(data.getStringExtra("server"), ServerPojo.class));
        }
    }

    private void getOtp(final ServerPojo server) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Client_Server_URL", server.getClient_Server_URL());
        editor.putString("Client_Country", countryCode);
        editor.commit();
        Api api = RetrofitClientInstance.getRetrofitInstance(server.getClient_Server_URL()).create(Api.class);
        Call<ResponseBody> call = api.getOtp(finalMobile, server.getClient_Server_Cloud_Code());
        final KProgressHUD hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hud.dismiss();
                if (response.isSuccessful()) {
                    Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("cloudCode", server.getClient_Server_Cloud_Code());
                    // Built as ServerAdapter builds the logo address, so it is never empty.
                    intent.putExtra("imgUrl", "https://clientlogos.example/app/" + server.getClient_Logo_For_Login_Screen());
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "Mobile number not registered", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
