/*
 * Stand-in written by us for the outside image-gallery library (package
 * com.etiennelawlor.imagegallery.library), which is not served by Maven Central. The app only
 * uses the nested ImageThumbnailLoader interface, so this class just holds it.
 */
package com.etiennelawlor.imagegallery.library.adapters;

import android.widget.ImageView;

public final class ImageGalleryAdapter {

    private ImageGalleryAdapter() {
    }

    /** Loads one gallery thumbnail of dimension x dimension pixels into the given view. */
    public interface ImageThumbnailLoader {
        void loadImageThumbnail(ImageView iv, String imageUrl, int dimension);
    }
}
