/*
 * Shows one section of a project in a two-column grid, choosing the model type and adapter from
 * the "title" extra and parsing the "data" extra, a JSON array, into that type's items. The title
 * also becomes the toolbar title, and the toolbar's navigation icon acts like the back button.
 * Each of the three matched titles gets its own GridLayoutManager and adapter; any other title
 * leaves the RecyclerView with neither, so no list is shown.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.AmenitiesAdapter;
import com.brilerio.android.nativecustomerapp.adapter.FloorPlanAdapter;
import com.brilerio.android.nativecustomerapp.adapter.GalleryAdapter;
import com.brilerio.android.nativecustomerapp.model.AmenitiesModel;
import com.brilerio.android.nativecustomerapp.model.FloorPlanModel;
import com.brilerio.android.nativecustomerapp.model.GalleryModel;
import com.brilerio.android.nativecustomerapp.model.ProjectDetailsModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;

import java.util.List;

public class ProjectDetailsTwoActivity extends AppCompatActivity {

    List<ProjectDetailsModel> projectDetailsModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String title=intent.getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title must equal one of these strings exactly, character for character, for a list
        // to appear.
        switch (title) {
                case "Amenities":
                    // Parses the data array as AmenitiesModel items for AmenitiesAdapter; the two
                    // cases below do the same with FloorPlanModel and GalleryModel.
                    List<AmenitiesModel> amenitiesModelList = JsonUtil.jsonArrayToListObject(data, AmenitiesModel.class);
                    // Two columns per row; the layout manager is set before the adapter in each
                    // case.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ProjectDetailsTwoActivity.this,2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    AmenitiesAdapter amenitiesAdapter = new AmenitiesAdapter(ProjectDetailsTwoActivity.this, amenitiesModelList);
                    recyclerView.setAdapter(amenitiesAdapter);
                    break;
                case "Floor Plan":
                    List<FloorPlanModel> floorPlanModelList = JsonUtil.jsonArrayToListObject(data, FloorPlanModel.class);
                    GridLayoutManager gridLayoutManager1 = new GridLayoutManager(ProjectDetailsTwoActivity.this,2);
                    recyclerView.setLayoutManager(gridLayoutManager1);
                    FloorPlanAdapter floorPlanAdapter = new FloorPlanAdapter(ProjectDetailsTwoActivity.this, floorPlanModelList);
                    recyclerView.setAdapter(floorPlanAdapter);
                    break;
                case "Gallary":
                    List<GalleryModel> galleryModelList = JsonUtil.jsonArrayToListObject(data, GalleryModel.class);
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(ProjectDetailsTwoActivity.this,2);
                    recyclerView.setLayoutManager(gridLayoutManager2);
                    GalleryAdapter galleryAdapter = new GalleryAdapter(ProjectDetailsTwoActivity.this, galleryModelList);
                    recyclerView.setAdapter(galleryAdapter);
                    break;
            }


    }
}
