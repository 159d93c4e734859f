/*
 * Shows one member's ledger report for a given unit. onCreate takes the member and unit codes from
 * intent extras and sets up a toolbar whose arrow calls onBackPressed. It then loads the client
 * logo stored at login, builds a report key and passes it to getLedgerReport. That method queues a
 * Retrofit report request with the stored token and cloud code and fills the RecyclerView with the
 * returned rows. The shimmer placeholder animates between onResume and onPause and is hidden once
 * the request answers or fails.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.MemberLedgerFilterAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.MemberLegerFilterModel;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberLedgerFActivty extends AppCompatActivity {

    private Toolbar toolbar;
    private SharedPreferences sharedPref;
    private RecyclerView recyclerView;
    private FloatingActionButton fab_request;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_f_ledger);
        Intent intent = getIntent();
        // Both codes are read once here; a missing extra would be concatenated into the report key
        // as the text "null".
        String unitCodeString = intent.getStringExtra("unitCodeString");
        String memmberCodeString = intent.getStringExtra("memmberCodeString");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The action bar title stays empty; the visible heading is the tv_title text set
            // below.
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
        title.setText("Member Ledger");
        String clientImage = sharedPref.getString("clientImageUrl", "");
        ImageView logo = findViewById(R.id.iv_logo);
        // If the stored logo URL cannot be loaded, Picasso shows the bundled logo_c drawable
        // instead.
        Picasso.with(this).load(clientImage).error(R.drawable.logo_c).into(logo);
        recyclerView = findViewById(R.id.recyclerView);
        fab_request = findViewById(R.id.fab_request);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Report key: member code, unit code and report name, each followed by "@j@"
        getLedgerReport(memmberCodeString + "@j@" + unitCodeString + "@j@" + "Member Ledger" + "@j@");
    }

    /**
     * unitDet is the whole report key from onCreate, e.g. member "M1" and unit "U1" give
     * "M1@j@U1@j@Member Ledger@j@".
     */
    private void getLedgerReport(String unitDet) {
        SharedPreferences preferences = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", "")).create(Api.class);
        Call<List<MemberLegerFilterModel>> reportCall = api.getReports(preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""), unitDet);
        // request() exposes the URL Retrofit built before the call is queued, and it is logged.
        Log.d("TAG", "getLedgerReport: Member >>" + reportCall.request().url().toString());
        reportCall.enqueue(new Callback<List<MemberLegerFilterModel>>() {
            @Override
            public void onResponse(Call<List<MemberLegerFilterModel>> call, Response<List<MemberLegerFilterModel>> response) {
                // A null body, which Retrofit gives for non-2xx statuses, leaves the list as it
                // was, but the placeholder is still hidden below.
                if (response.body() != null) {
                    try {
                        List<MemberLegerFilterModel> reportEntries = response.body();
                        MemberLedgerFilterAdapter recyclerViewAdapter = new MemberLedgerFilterAdapter(MemberLedgerFActivty.this, reportEntries);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MemberLedgerFActivty.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MemberLedgerFActivty.this, "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<MemberLegerFilterModel>> call, Throwable t) {
                // Unlike the empty-body case, a failure shows the throwable's own message.
                Toast.makeText(MemberLedgerFActivty.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation runs only while the screen is in the foreground. Once a response has set
        // the container GONE, restarting it on resume does not make it visible again.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

}
