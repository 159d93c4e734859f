/*
 * Shows a customer's profile: the name and unit list come from a JSON user model passed in the
 * intent, while balances, contact details and member interest are fetched from the server with
 * Retrofit. onCreate runs init, which parses the model into userModel and the unit names into
 * stringList, and then, when at least one unit exists, getOutStandingBalance sends one request per
 * unit. Each of those callbacks calls getCustomerInfo, and its success calls getMemberInterest, so
 * that chain relies on userModel and stringList being set first. The running sums total,
 * outStanding and balance are shared by all balance callbacks. Server URL, token and cloud code
 * are read from the private "customerpp" preferences each time a request is built, and each
 * request shows its own progress HUD until its callback dismisses it.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.UnitDetailsAdapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.OutstandingBalanceModel;
import com.brilerio.android.nativecustomerapp.model.UnitsModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.utils.Constants;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Opened in onCreate before init, because init reads the server URL, cloud code and mobile
     * from it to build the profile image URL.
     */
    private SharedPreferences sharedPref;
    /**
     * Unit names in the same order as userModel.getUnits(), so index i matches unit i. Filled by
     * init and rebuilt by getUserInfo's response; its first entry is part of the member interest
     * key.
     */
    private ArrayList<String> stringList;
    private ArrayAdapter<String> adapter;
    private RecyclerView listView;
    private TextView tvtotal;
    private TextView tvoutstanding;
    private TextView tvbalance;
    private TextView tv_total;
    private TextView tv_outstanding;
    private TextView tv_balance;
    private TextView tv_adreess_one;
    private TextView tv_user_id;
    private TextView tv_email_id;
    private TextView tv_project;
    private TextView tv_mobile;
    private TextView tv_Member_Interest;
    private UserModel userModel;
    /**
     * Running sums over every unit response received so far; each response adds its first row's
     * amounts, so they are never reset during the activity's life. For example, units due 1000 and
     * 500 with 400 and 100 received give total 1500, outStanding 500 and balance 1000.
     */
    private double total = 0;
    private double outStanding = 0;
    private double balance = 0;
    /**
     * Formats amounts as Indian rupee currency for the three totals and the member interest.
     */
    private NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // Must run before the check below, because init is what fills stringList from the intent
        // extra.
        init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no units, or no user model in the intent, no balance, customer or interest requests
        // start, since getCustomerInfo is reached only from the balance callbacks.
        if (stringList != null && !stringList.isEmpty()) {
            getOutStandingBalance();
        }
        // Runs alongside the balance requests. Its response replaces userModel and stringList but
        // starts nothing, so it only affects requests built after it arrives, such as
        // getCustomerInfo and getMemberInterest.
        getUserInfo();
    }

    private void init() {
        // The extra holds the user model as JSON; it is parsed at the end of init, after the views
        // it fills have been looked up.
        String jsonUserModel=getIntent().getStringExtra("userModelInfo");
        Log.d("TAG-Dev", "init: "+ new Gson().toJson(jsonUserModel));
        listView = findViewById(R.id.listView);
        tvtotal = findViewById(R.id.tvtotal);
        tvoutstanding = findViewById(R.id.tvoutstanding);
        tvbalance = findViewById(R.id.tvbalance);
        tv_total = findViewById(R.id.tv_total);
        tv_outstanding = findViewById(R.id.tv_outstanding);
        tv_balance = findViewById(R.id.tv_balance);
        tv_adreess_one = findViewById(R.id.tv_adreess_one);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_email_id = findViewById(R.id.tv_email_id);
        tv_project = findViewById(R.id.tv_project);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_Member_Interest = findViewById(R.id.tv_Member_Interest);
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "titillium-web.bold.ttf");
        TextView tvUserName=findViewById(R.id.tv_user_name);
        tvUserName.setTypeface(boldFont);
        tvtotal.setTypeface(boldFont);
        tvoutstanding.setTypeface(boldFont);
        tvbalance.setTypeface(boldFont);
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "Titillium-Regular.otf");
        tv_total.setTypeface(regularFont);
        tv_outstanding.setTypeface(regularFont);
        tv_balance.setTypeface(regularFont);
        tv_adreess_one.setTypeface(regularFont);
        tv_user_id.setTypeface(regularFont);
        tv_email_id.setTypeface(regularFont);
        tv_project.setTypeface(regularFont);
        tv_mobile.setTypeface(regularFont);
        final CircleImageView ic_profile = findViewById(R.id.ic_profile);
        // The image path joins the server URL, cloud code and mobile, e.g. cloud code C1 and
        // mobile 123 give server + "images/profileimages/profileimagesC1/mobileuser123.gif". If
        // loading fails, Picasso shows the ic_person drawable.
        String url = sharedPref.getString("Client_Server_URL", "")  + "images/profileimages/" + "profileimages" + sharedPref.getString("cloudCode", "")+"/"+"mobileuser" + sharedPref.getString("mobile", "")+".gif";
        Picasso.with(ProfileActivity.this).load(url)
                .error(R.drawable.ic_person)
                .into(ic_profile);
        // When this yields null, stringList stays null and the name is not set, which the check in
        // onCreate relies on.
        userModel=JsonUtil.jsonToObject(jsonUserModel,UserModel.class);
        if (userModel != null) {
            List<UnitsModel> unitsModels = userModel.getUnits();
            stringList = new ArrayList<>();
            for (UnitsModel unitsModel : unitsModels) {
                stringList.add(unitsModel.getUnit());
            }
            TextView tv_user_name = findViewById(R.id.tv_user_name);
            tv_user_name.setText(userModel.getFullusername());
        }
    }
    /**
     * Fetches the user model with the stored token and cloud code. A non-null body replaces
     * userModel and rebuilds stringList, but the name view is not redrawn and no balance requests
     * start. A failure shows the error message as a toast.
     */
    private void getUserInfo(){
        SharedPreferences sharedPref = ProfileActivity.this.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        String auth_token = sharedPref.getString("auth_token", "");
        String cloudCode = sharedPref.getString("cloudCode", "");
        Call<UserModel> call=api.getUserInfo(auth_token,cloudCode);
        final KProgressHUD hud = KProgressHUD.create(ProfileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        // The HUD stays up until one of the two callbacks dismisses it.
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.body() != null) {
                    userModel= response.body();
                    List<UnitsModel> unitsModels = userModel.getUnits();
                    stringList = new ArrayList<>();
                    for (UnitsModel unitsModel : unitsModels) {
                        stringList.add(unitsModel.getUnit());
                    }
                }
                hud.dismiss();
            }
            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }

    /**
     * Sends one balance request per unit name, each with its own HUD, and collects rows into one
     * list shared by all callbacks. Responses may arrive in any order, so rows appear in arrival
     * order. Needs a non-empty stringList and a non-null userModel, as onCreate ensures.
     */
    private void getOutStandingBalance() {
        // Captured by every callback below; each non-empty response appends exactly one row to it.
        List<OutstandingBalanceModel> outstandingBalanceModelList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++)  {

            SharedPreferences sharedPref = ProfileActivity.this.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
            Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
            final String cloudCode= sharedPref.getString("cloudCode", "");
            Call<List<OutstandingBalanceModel>> call = api.getOutstandingBalance(sharedPref.getString("auth_token", ""),
                    sharedPref.getString("cloudCode", ""), userModel.getUsername(), stringList.get(i));
            Log.d("TAG-Dev", "getOutStandingBalance: "+ call.request().url());
            final KProgressHUD hud = KProgressHUD.create(ProfileActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setMaxProgress(100)
                    .show();
            hud.setProgress(90);
            // The unit this request is for, kept for its row whatever stringList holds when the
            // response arrives.
            final String unitName = stringList.get(i);
            call.enqueue(new Callback<List<OutstandingBalanceModel>>() {
                @Override
                public void onResponse(Call<List<OutstandingBalanceModel>> call, Response<List<OutstandingBalanceModel>> response) {
                    if (response.body() != null) {
                        // Only the first element of a response is used. An empty list adds no row
                        // and leaves the sums unchanged, but still goes on to getCustomerInfo.
                        if(!response.body().isEmpty()) {
                            // Copies only these fields from the first row and takes the unit name
                            // from the request, not from the response.
                            OutstandingBalanceModel outstandingBalanceModel = new OutstandingBalanceModel();
                            outstandingBalanceModel.setDueamt(response.body().get(0).getDueamt());
                            outstandingBalanceModel.setAmtreceived(response.body().get(0).getAmtreceived());
                            outstandingBalanceModel.setDuegstamt(response.body().get(0).getDuegstamt());
                            outstandingBalanceModel.setGstamtreceived(response.body().get(0).getGstamtreceived());
                            outstandingBalanceModel.setCarpet_area(response.body().get(0).getCarpet_area());
                            outstandingBalanceModel.setSale_area(response.body().get(0).getSale_area());
                            outstandingBalanceModel.setGstbalance(response.body().get(0).getGstbalance());
                            outstandingBalanceModel.setUnit_type(response.body().get(0).getUnit_type());
                            outstandingBalanceModel.setUnit_name(unitName);
                            outstandingBalanceModelList.add(outstandingBalanceModel);
                            // Amounts may have decimals, such as "1200.50"; an empty one counts as 0.
                            total = total + Constants.amount(response.body().get(0).getDueamt());
                            outStanding = outStanding + Constants.amount(response.body().get(0).getAmtreceived());
                            // Each unit adds its due minus received, so after all units balance
                            // equals total minus outStanding; e.g. due 1000 with 400 received adds
                            // 600.
                            balance = balance + Constants.amount(response.body().get(0).getDueamt()) - Constants.amount(response.body().get(0).getAmtreceived());
                            tv_total.setText(formatter.format(total));
                            tv_outstanding.setText(formatter.format(outStanding));
                            tv_balance.setText(formatter.format(balance));
                            Gson gson = new Gson();
                            Log.d("TAG-Dev", "onResponse: "+ gson.toJson(outstandingBalanceModelList));
                            // A new adapter holding the whole list so far replaces the old one
                            // after each response, so the balance passed in is the one current
                            // when the last response arrives.
                            UnitDetailsAdapter adapter = new UnitDetailsAdapter(ProfileActivity.this, outstandingBalanceModelList, balance,cloudCode);
                            listView.setAdapter(adapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProfileActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            listView.setLayoutManager(linearLayoutManager);
                        }
                    }
                    // Runs after every unit's response, with or without data, so three units mean
                    // three customer detail requests.
                    getCustomerInfo();
                    hud.dismiss();
                }

                @Override
                public void onFailure(Call<List<OutstandingBalanceModel>> call, Throwable t) {
                    Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    // A failed unit request still goes on to the customer details, so the contact
                    // fields do not depend on every unit succeeding.
                    getCustomerInfo();
                    hud.dismiss();
                }
            });
        }
    }
    /**
     * Fills address, member code, email, project name and mobile from the first row of the
     * customer details response, then asks for member interest with that member code. The username
     * in the request comes from userModel, which must be set.
     */
    private void getCustomerInfo() {
        SharedPreferences sharedPref = ProfileActivity.this.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
            String auth_token = sharedPref.getString("auth_token", "");
        Call<List<OutstandingBalanceModel>> call = api.getCustomerDetails(auth_token,
                sharedPref.getString("cloudCode", ""), userModel.getUsername());
        Log.d("TAG-Dev", "getCustomerInfo: "+ call.request().url());
        final KProgressHUD hud = KProgressHUD.create(ProfileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        call.enqueue(new Callback<List<OutstandingBalanceModel>>() {
            @Override
            public void onResponse(Call<List<OutstandingBalanceModel>> call, Response<List<OutstandingBalanceModel>> response) {
                if (response.body() != null && !response.body().isEmpty()) {
                    Log.d("devlog",response.toString());
                    List<OutstandingBalanceModel> list = response.body();
                    tv_adreess_one.setText(list.get(0).getAddress());
                    tv_user_id.setText(list.get(0).getMembercode());
                    tv_email_id.setText(list.get(0).getEmail());
                    tv_project.setText (list.get(0).getProjectname());
                    tv_mobile.setText (list.get(0).getMobile());
                    // Interest is requested only when a customer row came back, because the member
                    // code is taken from it.
                    getMemberInterest(list.get(0).getMembercode());
                   }
                hud.dismiss();
            }
            @Override
            public void onFailure(Call<List<OutstandingBalanceModel>> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }

    /**
     * Fetches member interest for the first unit only and shows it as currency.
     */
    private void getMemberInterest(String memberCode) {
        SharedPreferences sharedPref = ProfileActivity.this.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL","")).create(Api.class);
         // The key joins the member code and the first unit name, each followed by "@j@"; member
         // code M1 and unit A-101 give "M1@j@A-101@j@".
         String interestKey = memberCode+"@j@"+stringList.get(0)+"@j@";
        Call<List<OutstandingBalanceModel>> call = api.getMemberInterest(sharedPref.getString("auth_token",""),
                sharedPref.getString("cloudCode",""),interestKey);
        Log.d("TAG-Dev", "getMemberInterest: "+ call.request().url());
        final KProgressHUD hud = KProgressHUD.create(ProfileActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        hud.setProgress(90);
        call.enqueue(new Callback<List<OutstandingBalanceModel>>() {
            @Override
            public void onResponse(Call<List<OutstandingBalanceModel>> call, Response<List<OutstandingBalanceModel>> response) {
                // Dismissed before parsing, so a parse error cannot leave the HUD on screen.
                hud.dismiss();
                try {
                    if (response.body() != null) {
                        Log.d("devlog", response.toString());
                        List<OutstandingBalanceModel> list = response.body();
                        // The value is turned to text and parsed as a double; an empty list or
                        // text that is not a number throws, is caught below, and leaves the
                        // interest field as it was.
                        tv_Member_Interest.setText(formatter.format(Double.parseDouble(list.get(0).getMember_Interest() + "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<OutstandingBalanceModel>> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });
    }
}
