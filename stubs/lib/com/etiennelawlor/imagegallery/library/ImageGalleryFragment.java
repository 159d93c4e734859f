/*
 * Stand-in written by us for the outside image-gallery library (package
 * com.etiennelawlor.imagegallery.library), which is not served by Maven Central. The app only
 * registers a thumbnail loader here, so this fragment just keeps that loader.
 */
package com.etiennelawlor.imagegallery.library;

import androidx.fragment.app.Fragment;

import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;

public class ImageGalleryFragment extends Fragment {

    private static ImageGalleryAdapter.ImageThumbnailLoader imageThumbnailLoader;

    /** Sets the loader shared by all gallery fragments; the last call wins. */
    public static void setImageThumbnailLoader(ImageGalleryAdapter.ImageThumbnailLoader loader) {
        imageThumbnailLoader = loader;
    }
}
