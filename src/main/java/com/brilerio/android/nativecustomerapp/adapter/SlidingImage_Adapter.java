/*
 * Pages through gallery images in a ViewPager. instantiateItem inflates a slidingimages_layout
 * page, loads its image with Picasso and opens FullImageViewActivity on tap, and destroyItem
 * removes that page again. The page view itself is the key returned to the pager, which
 * isViewFromObject checks with equals.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.activity.FullImageViewActivity;
import com.brilerio.android.nativecustomerapp.model.GalleryModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {


    private List<GalleryModel> imageModelArrayList;

    private LayoutInflater inflater;
    private Context context;
    private SharedPreferences sharedPref;

    public SlidingImage_Adapter(Context context, List<GalleryModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView images = imageLayout.findViewById(R.id.image);

        // The base address is read from the customerpp preferences for each page; no separator is
        // added, so the stored server URL must end where "uploads" can follow directly, and
        // cloudCode is appended straight after it.
        sharedPref = context.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        final String urlimage = sharedPref.getString("Client_Server_URL", "") + "uploads" + sharedPref.getString("cloudCode", "") + "/" + "Folder1807" + "/";
        final String imageurl = urlimage + imageModelArrayList.get(position).getGalleryimage();
        // Picasso shows progress_animation until the image arrives and logo_c if loading fails.
        Picasso
                .with(context)
                .load(imageurl)
                .error(R.drawable.logo_c)
                .placeholder(R.drawable.progress_animation)
                .into(images);

        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent zoomImage = new Intent(context, FullImageViewActivity.class);
                // The full-screen view gets the same image address plus the image's description
                // under "decp".
                zoomImage.putExtra("imageUrl", imageurl);
                zoomImage.putExtra("decp",imageModelArrayList.get(position).getGallerydesc());
                context.startActivity(zoomImage);
            }
        });

        // Added at index 0 and returned, so destroyItem can remove this same view when the pager
        // drops the page.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No adapter state is saved, and restoreState ignores what it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
