/*
 * Shows payment summaries for one of the user's units, picked from a spinner. onCreate reads the
 * user from the "UserModel" JSON extra, sets up the toolbar, title and client logo, and lists the
 * user's unit names in the spinner. Each selection calls onItemSelected, which joins the stored
 * username and the unit into a key and hands it to getPaymentSummary. That method queues a
 * Retrofit request and shows the rows of the newest answer. A floating button, hidden here, is
 * wired to open MemberLedgerActivty with the same user JSON.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.PaymentSummaryAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.PaymentSummaeyModel;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSummaryActivty extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private SharedPreferences sharedPref;
    private RecyclerView recyclerView;
    private FloatingActionButton fab_request;
    private ShimmerFrameLayout mShimmerViewContainer;
    private UserModel userModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary);
        String userDetails = getIntent().getStringExtra("UserModel");
        // userModel supplies the spinner's units, and the floating button forwards it again as
        // JSON.
        userModel = (UserModel) JsonUtil.jsonToObject(userDetails, UserModel.class);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        TextView title = findViewById(R.id.tv_title);
        title.setText("Payment Summery");
        String clientImage = sharedPref.getString("clientImageUrl", "");
        ImageView logo = findViewById(R.id.iv_logo);
        Picasso.with(this).load(clientImage).error(R.drawable.logo_c).into(logo);
        recyclerView = findViewById(R.id.recyclerView);
        fab_request = findViewById(R.id.fab_request);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Units are listed in model order; with none, the spinner has nothing to select and no
        // summary is requested.
        List<UnitsModel> unitsModelList = userModel.getUnits();
        List<String> list = new ArrayList<String>();

        for (UnitsModel unit : unitsModelList) {
            list.add(unit.getUnit());
        }
        Spinner spinner = findViewById(R.id.spinner);
        // The listener is set before the adapter, so after layout the spinner reports its first
        // unit as selected and the first summary load starts on its own.
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // With the button hidden, its click listener below runs only if the button is made visible
        // elsewhere.
        fab_request.setVisibility(View.GONE);
        fab_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentSummaryActivty.this, MemberLedgerActivty.class);
                // The user travels as JSON under the same "UserModel" key that MemberLedgerActivty
                // reads in its onCreate.
                intent.putExtra("UserModel", JsonUtil.objectToJson(userModel));
                startActivity(intent);
            }
        });
    }


    /** The latest summary request: an answer to an earlier one (another unit) is dropped. */
    private Call<List<PaymentSummaeyModel>> lastCall;

    private void getPaymentSummary(String unitCode) {
        SharedPreferences preferences = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", "")).create(Api.class);
        // The argument order here is unit key, token, cloud code, unlike the ledger request, which
        // starts with the token.
        Call<List<PaymentSummaeyModel>> summaryCall = api.getPaymentSummaryList(unitCode, preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""));
        Log.d("TAG", "getPaymentSummary: >> " + summaryCall.request().url().toString());
        // Set before enqueue. After picking units A and then B, an answer for A returns early at
        // the check below because lastCall is B's call.
        lastCall = summaryCall;
        summaryCall.enqueue(new Callback<List<PaymentSummaeyModel>>() {
            @Override
            public void onResponse(Call<List<PaymentSummaeyModel>> call, Response<List<PaymentSummaeyModel>> response) {
                if (call != lastCall) {
                    return;
                }
                if (response.body() != null) {
                    try {
                        List<PaymentSummaeyModel> summaries = response.body();
                        PaymentSummaryAdapter recyclerViewAdapter = new PaymentSummaryAdapter(PaymentSummaryActivty.this, summaries);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PaymentSummaryActivty.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PaymentSummaryActivty.this, "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                // The placeholder is hidden after any accepted answer, with or without a body, and
                // after failures too.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<PaymentSummaeyModel>> call, Throwable t) {
                Toast.makeText(PaymentSummaryActivty.this, "something went wrong", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = parent.getItemAtPosition(position).toString();
        // The username comes from preferences rather than userModel. For username "u1" and unit
        // "A-101", the key sent is "u1@j@A-101".
        String uname = getSharedPreferences("customerpp", Context.MODE_PRIVATE).getString("username", "");
        Log.d("TAG", "onItemSelected: " + uname);
        getPaymentSummary(uname + "@j@" + selectedItem);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
