/*
 * Shows a member's ledger for one unit at a time. onCreate reads the user from the "UserModel"
 * JSON intent extra and fills a spinner with that user's unit names. The spinner calls back
 * onItemSelected, which passes the chosen unit to getMemberLedger. That method reads the server
 * URL, token and cloud code from the "customerpp" preferences and queues a Retrofit request. When
 * the newest answer arrives, its entries go into the RecyclerView and the shimmer placeholder is
 * hidden.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.brilerio.android.nativecustomerapp.adapter.MemberLedgerAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.MemberLedgerModel;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberLedgerActivty extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private SharedPreferences sharedPref;
    private RecyclerView recyclerView;
    private FloatingActionButton fab_request;
    private ShimmerFrameLayout mShimmerViewContainer;
    private UserModel userModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_ledger);
        String userDetails = getIntent().getStringExtra("UserModel");
        // userModel feeds both the spinner's units here and the username of every ledger request,
        // so the extra must hold a user with units.
        userModel = (UserModel) JsonUtil.jsonToObject(userDetails, UserModel.class);
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        TextView title = findViewById(R.id.tv_title);
        title.setText("Member ledger");
        recyclerView = findViewById(R.id.recyclerView);
        fab_request = findViewById(R.id.fab_request);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        List<UnitsModel> unitsModelList = userModel.getUnits();
        List<String> list = new ArrayList<String>();

        // Spinner entries are the unit strings in the order the user model lists them; with an
        // empty unit list the spinner has nothing to select, so no ledger request starts.
        for (UnitsModel unit : unitsModelList) {
            list.add(unit.getUnit());
        }
        Spinner spinner = findViewById(R.id.spinner);
        // The listener is registered before the adapter is set; once laid out, the spinner reports
        // its first item as selected, which starts the first ledger load without a tap.
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }


    /** The latest ledger request: an answer to an earlier one (another unit) is dropped. */
    private Call<List<MemberLedgerModel>> lastCall;

    private void getMemberLedger(String unit) {
        SharedPreferences preferences = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // A Retrofit API instance is built on every call from the stored server URL; absent
        // preferences fall back to empty strings.
        Api api = RetrofitClientInstance.getRetrofitInstance(preferences.getString("Client_Server_URL", "")).create(Api.class);
        Call<List<MemberLedgerModel>> ledgerCall = api.getMemberLedgerList(preferences.getString("auth_token", ""), preferences.getString("cloudCode", ""), userModel.getUsername(), unit);
        // Recorded before enqueue so the callback can compare against it. After picking units A
        // and then B, lastCall points at B's call, so a late answer for A returns at the check
        // below and cannot overwrite B's rows.
        lastCall = ledgerCall;
        ledgerCall.enqueue(new Callback<List<MemberLedgerModel>>() {
            @Override
            public void onResponse(Call<List<MemberLedgerModel>> call, Response<List<MemberLedgerModel>> response) {
                if (call != lastCall) {
                    return;
                }
                if (response.body() != null) {
                    try {
                        List<MemberLedgerModel> ledgerEntries = response.body();
                        // A fresh adapter and layout manager are set on every accepted answer,
                        // replacing the rows of the previously shown unit.
                        MemberLedgerAdapter recyclerViewAdapter = new MemberLedgerAdapter(MemberLedgerActivty.this, ledgerEntries);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(MemberLedgerActivty.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MemberLedgerActivty.this, "something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether the body was null or the adapter setup threw, so the placeholder is
                // hidden after any accepted answer.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<MemberLedgerModel>> call, Throwable t) {
                // Network or conversion failures show a generic toast and also hide the
                // placeholder.
                Toast.makeText(MemberLedgerActivty.this, "something went wrong", Toast.LENGTH_SHORT).show();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is one of the unit strings added in onCreate, and its toString() is sent as the
        // unit.
        String selectedItem = parent.getItemAtPosition(position).toString();
        getMemberLedger(selectedItem);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
