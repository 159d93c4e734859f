package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.fragment.DocumentFragment;
import com.brilerio.android.nativecustomerapp.fragment.EMIcalculatorFragment;
import com.brilerio.android.nativecustomerapp.fragment.EnquiryFormFragment;
import com.brilerio.android.nativecustomerapp.fragment.MemberLedgerFragment;
import com.brilerio.android.nativecustomerapp.fragment.PaymentFragment;
import com.brilerio.android.nativecustomerapp.fragment.ServiceRequestFragment;
import com.brilerio.android.nativecustomerapp.fragment.WorkProgressFragment;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: loads the signed-in user, then reaches every screen from the options menu. Fragments
 * read the user from the public field userModelInfo.
 */
public class MainActivity extends AppCompatActivity {

    public UserModel userModelInfo;
    private TextView tv_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        tv_user_name = findViewById(R.id.tv_user_name);
        getUserInfo();
    }

    private void getUserInfo() {
        final SharedPreferences sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        Call<UserModel> call = api.getUserInfo(sharedPref.getString("auth_token", ""), sharedPref.getString("cloudCode", ""));
        final KProgressHUD hud = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                hud.dismiss();
                if (response.body() != null) {
                    userModelInfo = response.body();
                    // PaymentSummaryActivty reads "username" and EnquiryFormFragment "Enquiry_Form".
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("username", userModelInfo.getUsername());
                    editor.putString("Enquiry_Form", userModelInfo.getEnquiry_Form());
                    editor.commit();
                    tv_user_name.setText(userModelInfo.getFullusername());
                    // A recreated home keeps the screen it restored; only a first start opens Work Progress.
                    if (!isFinishing() && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                        onOptionsItemSelected(null);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Data not available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens the screen of a menu entry; a null item opens the first one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item == null ? R.id.nav_work_progress : item.getItemId();
        Fragment fragment = null;
        Intent intent = null;
        if (id == R.id.nav_work_progress) {
            fragment = new WorkProgressFragment();
        } else if (id == R.id.nav_documents) {
            fragment = new DocumentFragment();
        } else if (id == R.id.nav_ledger_report) {
            fragment = new MemberLedgerFragment();
        } else if (id == R.id.nav_enquiry) {
            fragment = new EnquiryFormFragment();
        } else if (id == R.id.nav_emi) {
            fragment = new EMIcalculatorFragment();
        } else if (id == R.id.nav_profile) {
            intent = new Intent(this, ProfileActivity.class).putExtra("userModelInfo", JsonUtil.objectToJson(userModelInfo));
        } else if (id == R.id.nav_payment_summary) {
            intent = new Intent(this, PaymentSummaryActivty.class).putExtra("UserModel", JsonUtil.objectToJson(userModelInfo));
        } else if (id == R.id.nav_member_ledger) {
            intent = new Intent(this, MemberLedgerActivty.class).putExtra("UserModel", JsonUtil.objectToJson(userModelInfo));
        } else if (id == R.id.nav_projects) {
            intent = new Intent(this, ProjectsActivity.class);
        } else if (id == R.id.nav_payment_schedule) {
            fragment = new PaymentFragment();
        } else if (id == R.id.nav_service_requests) {
            fragment = new ServiceRequestFragment();
        } else {
            return super.onOptionsItemSelected(item);
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            startActivity(intent);
        }
        return true;
    }
}
