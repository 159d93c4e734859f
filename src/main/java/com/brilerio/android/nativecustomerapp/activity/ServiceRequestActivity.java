package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.OutstandingBalanceModel;
import com.brilerio.android.nativecustomerapp.utils.Constants;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raises a service request for the unit in the "unit" extra on behalf of the member in the
 * "membercode" extra. The project name comes from the member's customer details; a successful
 * save closes the form.
 */
public class ServiceRequestActivity extends AppCompatActivity {

    private String unit;
    private String memberCode;
    private String projectName = "";
    private TextView tv_project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request);
        unit = getIntent().getStringExtra("unit");
        memberCode = getIntent().getStringExtra("membercode");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Service Request");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tv_unit = findViewById(R.id.tv_unit);
        tv_unit.setText(unit);
        tv_project = findViewById(R.id.tv_project);
        final EditText et_remark = findViewById(R.id.et_remark);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveRequest(ServiceRequestActivity.this, unit, projectName, et_remark.getText().toString(), memberCode);
            }
        });
        getCustomerInfo();
    }

    private void getCustomerInfo() {
        SharedPreferences sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        Call<List<OutstandingBalanceModel>> call = api.getCustomerDetails(sharedPref.getString("auth_token", ""),
                sharedPref.getString("cloudCode", ""), memberCode);
        final KProgressHUD hud = KProgressHUD.create(ServiceRequestActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<List<OutstandingBalanceModel>>() {
            @Override
            public void onResponse(Call<List<OutstandingBalanceModel>> call, Response<List<OutstandingBalanceModel>> response) {
                // Without customer details the request goes with an empty project name.
                if (response.body() != null && !response.body().isEmpty()) {
                    projectName = response.body().get(0).getProjectname();
                    tv_project.setText(projectName);
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<List<OutstandingBalanceModel>> call, Throwable t) {
                Toast.makeText(ServiceRequestActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }
}
