/*
 * Stand-in written by us for the outside image-gallery library (package
 * com.etiennelawlor.imagegallery.library), which is not served by Maven Central. The app only
 * uses the nested FullScreenImageLoader interface, so this class just holds it.
 */
package com.etiennelawlor.imagegallery.library.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class FullScreenImageGalleryAdapter {

    private FullScreenImageGalleryAdapter() {
    }

    /**
     * Loads one full-screen image scaled to the given width. bgLinearLayout is the layout that
     * holds the ImageView, so the loader may recolour the area behind the image.
     */
    public interface FullScreenImageLoader {
        void loadFullScreenImage(ImageView iv, String imageUrl, int width, LinearLayout bgLinearLayout);
    }
}
