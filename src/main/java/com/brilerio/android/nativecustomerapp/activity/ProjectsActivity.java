package com.brilerio.android.nativecustomerapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.PaymentPlanAdapter;
import com.brilerio.android.nativecustomerapp.adapter.SlidingImage_Adapter;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.GalleryModel;
import com.brilerio.android.nativecustomerapp.model.PaymentPlanModel;
import com.brilerio.android.nativecustomerapp.model.ProjectDetailsModel;
import com.brilerio.android.nativecustomerapp.model.ProjectModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the client's projects in a spinner and, for the chosen one, its sections: the gallery
 * images in a pager, the payment plan in a list, and every section title in a list whose rows
 * open that section.
 */
public class ProjectsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private SharedPreferences sharedPref;
    private List<ProjectModel> projectModelList = new ArrayList<>();
    private List<ProjectDetailsModel> projectDetailsModelList = new ArrayList<>();
    private ViewPager viewPager;
    private ListView listView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects);
        sharedPref = getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Projects");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        listView = findViewById(R.id.listView);
        recyclerView = findViewById(R.id.recyclerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = sectionIntent(projectDetailsModelList.get(position));
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        getProjectList();
    }

    private void getProjectList() {
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        Call<List<ProjectModel>> call = api.getProjectList(sharedPref.getString("auth_token", ""), sharedPref.getString("cloudCode", ""));
        final KProgressHUD hud = KProgressHUD.create(ProjectsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<List<ProjectModel>>() {
            @Override
            public void onResponse(Call<List<ProjectModel>> call, Response<List<ProjectModel>> response) {
                hud.dismiss();
                if (response.body() != null) {
                    projectModelList = response.body();
                    List<String> names = new ArrayList<>();
                    for (ProjectModel projectModel : projectModelList) {
                        names.add(projectModel.getProject_name());
                    }
                    Spinner spinner = findViewById(R.id.spinner);
                    spinner.setOnItemSelectedListener(ProjectsActivity.this);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ProjectsActivity.this, android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A non-empty list selects the first project, which loads its sections.
                    spinner.setAdapter(adapter);
                } else {
                    Toast.makeText(ProjectsActivity.this, "Data not available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ProjectModel>> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(ProjectsActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getProjectDetails(projectModelList.get(position).getProject_code());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void getProjectDetails(String projectCode) {
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        Call<List<ProjectDetailsModel>> call = api.getProjectDetails(sharedPref.getString("auth_token", ""), sharedPref.getString("cloudCode", ""), projectCode);
        final KProgressHUD hud = KProgressHUD.create(ProjectsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();
        call.enqueue(new Callback<List<ProjectDetailsModel>>() {
            @Override
            public void onResponse(Call<List<ProjectDetailsModel>> call, Response<List<ProjectDetailsModel>> response) {
                if (response.body() != null) {
                    try {
                        projectDetailsModelList = response.body();
                        List<String> titles = new ArrayList<>();
                        List<GalleryModel> galleryModelList = new ArrayList<>();
                        List<PaymentPlanModel> paymentPlanModelList = new ArrayList<>();
                        for (ProjectDetailsModel section : projectDetailsModelList) {
                            titles.add(section.getTitle());
                            if ("Gallary".equals(section.getTitle())) {
                                galleryModelList = JsonUtil.jsonArrayToListObject(section.getData(), GalleryModel.class);
                            } else if ("Payment Plan".equals(section.getTitle())) {
                                paymentPlanModelList = JsonUtil.jsonArrayToListObject(section.getData(), PaymentPlanModel.class);
                            }
                        }
                        listView.setAdapter(new ArrayAdapter<>(ProjectsActivity.this, android.R.layout.simple_list_item_1, titles));
                        viewPager.setAdapter(new SlidingImage_Adapter(ProjectsActivity.this, galleryModelList));
                        recyclerView.setLayoutManager(new LinearLayoutManager(ProjectsActivity.this));
                        recyclerView.setAdapter(new PaymentPlanAdapter(ProjectsActivity.this, paymentPlanModelList));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProjectsActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<List<ProjectDetailsModel>> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(ProjectsActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The screen a section row opens: Amenities, Floor Plan and Gallary show their items in a
     * grid, a section whose data is not a JSON array is a URL shown in a web view. Anything else,
     * such as the Payment Plan listed on this screen, opens nothing (null).
     */
    Intent sectionIntent(ProjectDetailsModel section) {
        String title = section.getTitle();
        String data = section.getData() == null ? "" : section.getData().trim();
        if ("Amenities".equals(title) || "Floor Plan".equals(title) || "Gallary".equals(title)) {
            return new Intent(this, ProjectDetailsTwoActivity.class).putExtra("title", title).putExtra("data", data);
        } else if (!data.isEmpty() && !data.startsWith("[")) {
            return new Intent(this, ProjectDetailsTwowebviewActivity.class).putExtra("title", title).putExtra("data", data);
        }
        return null;
    }
}
