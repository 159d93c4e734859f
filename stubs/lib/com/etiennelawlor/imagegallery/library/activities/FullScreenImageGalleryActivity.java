/*
 * Stand-in written by us for the outside image-gallery library (package
 * com.etiennelawlor.imagegallery.library), which is not served by Maven Central. It shows the
 * image at KEY_POSITION of KEY_IMAGES, loaded through the registered FullScreenImageLoader.
 * Views are built in code (no resources).
 */
package com.etiennelawlor.imagegallery.library.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import java.util.ArrayList;

public class FullScreenImageGalleryActivity extends AppCompatActivity {

    private static final String KEY_IMAGES = "KEY_IMAGES";
    private static final String KEY_POSITION = "KEY_POSITION";

    private static FullScreenImageGalleryAdapter.FullScreenImageLoader fullScreenImageLoader;

    /** Sets the loader used by every full-screen screen; the last call wins. */
    public static void setFullScreenImageLoader(FullScreenImageGalleryAdapter.FullScreenImageLoader loader) {
        fullScreenImageLoader = loader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> images = null;
        int position = 0;
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            images = extras.getStringArrayList(KEY_IMAGES);
            position = extras.getInt(KEY_POSITION, 0);
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);

        // The layout behind the image; the loader may recolour it.
        LinearLayout bgLinearLayout = new LinearLayout(this);
        bgLinearLayout.setOrientation(LinearLayout.VERTICAL);
        bgLinearLayout.setGravity(Gravity.CENTER);
        bgLinearLayout.setBackgroundColor(Color.BLACK);
        scrollView.addView(bgLinearLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setContentDescription("full screen image");
        bgLinearLayout.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(scrollView);

        if (images != null && position >= 0 && position < images.size()
                && fullScreenImageLoader != null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            fullScreenImageLoader.loadFullScreenImage(imageView, images.get(position), width, bgLinearLayout);
        }
    }
}
