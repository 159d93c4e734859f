/*
 * Turns a list of FloorPlanModel entries into rows of description and image. onCreateViewHolder
 * inflates item_floorplan into the private holder. onBindViewHolder builds each image URL from the
 * server URL and cloud code in the "customerpp" preferences plus the model's bare file name.
 * Picasso loads that URL into the row, and an image tap hands the same URL and description to
 * FullImageViewActivity. The list is held by reference, so its size at each call is the row count.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.FullImageViewActivity;
import com.brilerio.android.nativecustomerapp.model.FloorPlanModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows one row per FloorPlanModel, with its description and an image loaded by Picasso. Tapping the
 * image opens FullImageViewActivity with the same URL and description.
 */
public class FloorPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    public List<FloorPlanModel> floorPlanModelList;
    /**
     * Reassigned on every bind rather than once. The stored URL and cloud code are therefore read
     * afresh, and a change to them shows on the next bind.
     */
    private SharedPreferences sharedPref;

    public FloorPlanAdapter(Activity activity, List<FloorPlanModel> floorPlanModelList) {
        this.activity = activity;
        this.floorPlanModelList = floorPlanModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_floorplan, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VContentInfoHolder itemHolder = (VContentInfoHolder) holder;

        // Final so the click listener below can capture it; the same text is shown in the row and
        // passed to the full view.
        final String description = floorPlanModelList.get(position).getFloorplandesc();
        itemHolder.title.setText(description);

        sharedPref = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        String client_server_url = sharedPref.getString("Client_Server_URL", "");

        String cloudCode = sharedPref.getString("cloudCode", "");

        // Same folder as the gallery images. No separator is added after the server URL, so the
        // stored URL has to end with "/".
        final String imageUrl = client_server_url + "uploads" + cloudCode + "/Folder1807/" + floorPlanModelList.get(position).getFloorplanimage();

        // Picasso shows progress_animation while loading and logo_c when the load fails. A null
        // file name makes the URL end in "null" through string concatenation, and that load fails
        // too. Loading into a recycled ImageView cancels the request still pending for its earlier
        // row.
        Picasso.with(activity)
                .load(imageUrl)
                .error(R.drawable.logo_c)
                .placeholder(R.drawable.progress_animation)
                .into(itemHolder.iv_image);

        // Each rebind replaces the listener, so a recycled view opens the image of the row it
        // currently shows.
        itemHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The already built URL is passed on, so the full view loads the same address as
                // the row.
                Intent intent = new Intent(activity, FullImageViewActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("decp", description);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return floorPlanModelList.size();
    }

    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView iv_image;
        private LinearLayout ll_main;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            iv_image = itemView.findViewById(R.id.iv_image);
            ll_main = itemView.findViewById(R.id.ll_main);

            // The font is read from assets once per created holder, not on every bind.
            Typeface plain = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            title.setTypeface(plain);
        }
    }
}
