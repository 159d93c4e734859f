/*
 * Shows each GalleryModel entry as a RecyclerView row with its description and an image, and opens
 * a full-screen viewer when the image is tapped. On every bind it reads the server URL and cloud
 * code from the "customerpp" preferences and builds the image URL from them. Picasso then loads
 * that URL, and the same URL goes to FullImageViewActivity.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.FullImageViewActivity;
import com.brilerio.android.nativecustomerapp.model.GalleryModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The adapter reads this list by position on every bind and for the item count, so changes to
     * it appear only after RecyclerView is told about them through the adapter's notify methods.
     */
    public List<GalleryModel> galleryModelList;
    /**
     * Reassigned on every bind rather than once in the constructor.
     */
    private SharedPreferences sharedPref;
    public GalleryAdapter(Activity activity, List<GalleryModel> galleryModelList) {
        this.activity = activity;
        this.galleryModelList = galleryModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_floorplan, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        VContentInfoHolder itemHolder = (VContentInfoHolder) holder;



        itemHolder.title.setText(galleryModelList.get(position).getGallerydesc());

        // Preferences are read on each bind, so a changed server URL or cloud code takes effect
        // the next time a row is bound.
        sharedPref = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        String client_server_url = sharedPref.getString("Client_Server_URL","");


        String cloudCode = sharedPref.getString("cloudCode","");

        String imageUrl = client_server_url+"uploads"+cloudCode+"/Folder1807/"+galleryModelList.get(position).getGalleryimage();

        Log.d("imageUrl",imageUrl);

        // The spinner drawable shows while loading and the logo shows if the load fails; loading
        // into the same ImageView replaces any earlier request for a recycled row.
        Picasso.with(activity)
                .load(imageUrl)
                .error(R.drawable.logo_c)
                .placeholder(R.drawable.progress_animation)
                .into(itemHolder.iv_image);

        // The listener is set again on each bind so a recycled row opens its current image,
        // captured with its position and URL.
        itemHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, FullImageViewActivity.class);
                // The viewer receives the URL under "imageUrl" and the description under "decp",
                // so it must read those exact keys.
                intent.putExtra("imageUrl",imageUrl);
                intent.putExtra("decp",galleryModelList.get(position).getGallerydesc());
                activity.startActivity(intent);

            }
        });

        itemHolder.title.setText(galleryModelList.get(position).getGallerydesc());

    }


    @Override
    public int getItemCount() {
        return galleryModelList.size();
    }

    /**
     * It is an inner class because the constructor needs the enclosing activity's assets.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView iv_image;
        private LinearLayout ll_main;


        public VContentInfoHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);

            iv_image = itemView.findViewById(R.id.iv_image);

            ll_main = itemView.findViewById(R.id.ll_main);

            // The font is loaded once per created row view, not on every bind.
            Typeface plain = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            TextView titleText = itemView.findViewById(R.id.title);
            titleText.setTypeface(plain);
        }
    }
}
