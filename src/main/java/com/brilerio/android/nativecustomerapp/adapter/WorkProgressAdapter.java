/*
 * Lists work-progress entries with their particulars, percentage and reformatted date, and marks
 * the rows that carry images. Tapping a row's link builds full image URLs from the stored server
 * address, the cloud code and a fixed folder, then opens the image-gallery library's gallery
 * screen with them. The adapter also acts as that library's thumbnail and full-screen image
 * loader. It fetches images with Picasso and, for full-screen images, tints the background from a
 * Palette swatch chosen by getBackgroundColor. The Activity passed in supplies fonts, shared
 * preferences and the context for starting the gallery.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.etiennelawlor.imagegallery.library.ImageGalleryFragment;
import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;
import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;
import com.etiennelawlor.imagegallery.library.enums.PaletteColorType;
import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.WorkProgressModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both loader interfaces so the gallery screens call back into this class to fetch
 * their images.
 */
public class WorkProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageGalleryAdapter.ImageThumbnailLoader, FullScreenImageGalleryAdapter.FullScreenImageLoader {
    public List<WorkProgressModel> workProgressModelList;
    private Activity activity;
    /**
     * Decides which swatch getBackgroundColor tries first; the constructor sets it once to
     * VIBRANT.
     */
    private PaletteColorType paletteColorType;

    public WorkProgressAdapter(Activity activity, List<WorkProgressModel> workProgressModelList) {
        this.activity = activity;
        this.workProgressModelList = workProgressModelList;

        // These are static setters on the gallery classes, so the loader is registered for those
        // classes as a whole, not per screen, and is in place before any row opens the gallery.
        ImageGalleryActivity.setImageThumbnailLoader(this);
        ImageGalleryFragment.setImageThumbnailLoader(this);
        FullScreenImageGalleryActivity.setFullScreenImageLoader(this);

        paletteColorType = PaletteColorType.VIBRANT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_progress, parent, false);
        return new WorkProgressAdapter.VContentInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VContentInfoHolder contentInfoHolder = (VContentInfoHolder) holder;
        // Reset first because holders are recycled; the image check further down decides the final
        // state.
        contentInfoHolder.ll_image.setVisibility(View.INVISIBLE);

        contentInfoHolder.tv_particulars.setText(workProgressModelList.get(position).getPARTICULARS());
        contentInfoHolder.tv_percentage.setText(workProgressModelList.get(position).getPERCENT() + "%");

        // Digits in a SimpleDateFormat pattern are literal text, so the input must carry a literal
        // 00:00:00 time after year-month-day; such a value is rewritten as day-month-year.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        SimpleDateFormat spf1 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date newDate = spf.parse(workProgressModelList.get(position).getDATE());
            String date = spf1.format(newDate);
            ((VContentInfoHolder) holder).tv_due_date.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Any parse failure shows "NA" rather than leaving stale text from a recycled row.
            contentInfoHolder.tv_due_date.setText("NA");
        }

        // The image list is a single string; any non-empty value counts as having images and shows
        // the image marker.
        if (workProgressModelList.get(position).getIMG() != null && !workProgressModelList.get(position).getIMG().isEmpty()) {
            contentInfoHolder.ll_image.setVisibility(View.VISIBLE);
        } else {
            contentInfoHolder.ll_image.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and reads the item at the position captured when
        // this row was bound.
        contentInfoHolder.tv_clicke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workProgressModelList.get(position).getIMG() != null && !workProgressModelList.get(position).getIMG().isEmpty()) {
                    ((VContentInfoHolder) holder).ll_image.setVisibility(View.VISIBLE);
                    String image = workProgressModelList.get(position).getIMG();

                    // The folder name is fixed in code; both preference values fall back to an
                    // empty string when absent.
                    final String relativeFolder = "Folder371";
                    final SharedPreferences userDetails = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
                    final String host = userDetails.getString("Client_Server_URL", "");
                    final String cloudCode = userDetails.getString("cloudCode", "");

                    // Example: host "H/", cloud code "C" and image string "a.jpg, b.jpg" give
                    // "H/uploadsC/Folder371/a.jpg" and "H/uploadsC/Folder371/b.jpg"; no separator
                    // is added between "uploads" and the cloud code.
                    String workImageUrl = host + "uploads" + cloudCode + "/" + relativeFolder + "/";

                    // Splits only on a comma followed by one space, so "a.jpg,b.jpg" stays a
                    // single name.
                    String[] imageNames = image.split(", ");
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < imageNames.length; i++) {
                        imageUrls.add(workImageUrl + imageNames[i]);
                    }
                    Intent intent = new Intent(activity, ImageGalleryActivity.class);

                    Bundle bundle = new Bundle();
                    // The cast holds because imageUrls is created as an ArrayList above.
                    bundle.putStringArrayList("KEY_IMAGES", (ArrayList<String>) imageUrls);
                    // The title goes into the same Bundle of extras as the URL list.
                    bundle.putString("KEY_TITLE", "Work Progress");

                    intent.putExtras(bundle);

                    // Start ImageGalleryActivity
                    activity.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return workProgressModelList.size();
    }

    @Override
    public void loadImageThumbnail(ImageView ivImage, String imageUrl, int dimension) {
        // Makes a square thumbnail: the image is scaled to dimension by dimension and
        // center-cropped to fill it. A null or empty URL clears the view, so a reused view does
        // not keep an old picture.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(ivImage.getContext())
                    .load(imageUrl)
                    .resize(dimension, dimension)
                    .centerCrop()
                    .into(ivImage);
        else
            ivImage.setImageDrawable(null);
    }

    @Override
    public void loadFullScreenImage(final ImageView iv, String imageUrl, int width, final LinearLayout bgLinearLayout) {
        // A target height of 0 lets Picasso keep the aspect ratio while scaling to the given
        // width; an empty URL clears the image.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(iv.getContext())
                    .load(imageUrl)
                    .resize(width, 0)
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Runs after Picasso has set the image, so the cast relies on that
                            // drawable being a BitmapDrawable; swatches are computed
                            // asynchronously and the color is applied in onGenerated.
                            Palette.from(((BitmapDrawable) iv.getDrawable()).getBitmap())
                                    .generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            applyPalette(palette, bgLinearLayout);
                                        }
                                    });
                        }

                        // A failed load leaves the image view and its background as they were.
                        @Override
                        public void onError() {

                        }
                    });
        else
            iv.setImageDrawable(null);
    }

    /**
     * Overload resolution picks this method for the LinearLayout passed above. A result of -1 from
     * getBackgroundColor means no swatch was found, so the background is left unchanged.
     */
    private void applyPalette(Palette palette, ViewGroup viewGroup) {
        int bgColor = getBackgroundColor(palette);

        if (bgColor != -1)
            viewGroup.setBackgroundColor(bgColor);
    }

    private void applyPalette(Palette palette, View view) {
        int bgColor = getBackgroundColor(palette);

        if (bgColor != -1)
            view.setBackgroundColor(bgColor);
    }

    /**
     * Each Palette getter returns the given default, 0x000000 here, when that swatch is missing,
     * so a zero value marks an absent swatch. Each case tries the preferred swatch, then the rest
     * of its family, then the other family, and the result stays -1 if the palette has none.
     */
    private int getBackgroundColor(Palette palette) {
        int bgColor = -1;

        int vibrantColor = palette.getVibrantColor(0x000000);
        int lightVibrantColor = palette.getLightVibrantColor(0x000000);
        int darkVibrantColor = palette.getDarkVibrantColor(0x000000);

        int mutedColor = palette.getMutedColor(0x000000);
        int lightMutedColor = palette.getLightMutedColor(0x000000);
        int darkMutedColor = palette.getDarkMutedColor(0x000000);

        if (null != paletteColorType) {
            switch (paletteColorType) {
                // With the constructor's VIBRANT setting, this is the path taken: vibrant, light
                // vibrant and dark vibrant, then muted, light muted and dark muted. Example: a
                // palette with only a muted swatch returns that muted color.
                case VIBRANT:
                    if (vibrantColor != 0x000000) {
                        bgColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        bgColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        bgColor = darkVibrantColor;
                    } else if (mutedColor != 0x000000) {
                        bgColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        bgColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        bgColor = darkMutedColor;
                    }
                    break;
                // Light vibrant first, then vibrant and dark vibrant, then the three muted
                // swatches.
                case LIGHT_VIBRANT:
                    if (lightVibrantColor != 0x000000) {
                        bgColor = lightVibrantColor;
                    } else {
                        if (vibrantColor != 0x000000) {
                            bgColor = vibrantColor;
                        } else if (darkVibrantColor != 0x000000) {
                            bgColor = darkVibrantColor;
                        } else if (mutedColor != 0x000000) {
                            bgColor = mutedColor;
                        } else if (lightMutedColor != 0x000000) {
                            bgColor = lightMutedColor;
                        } else if (darkMutedColor != 0x000000) {
                            bgColor = darkMutedColor;
                        }
                    }
                    break;
                // Dark vibrant first, then vibrant and light vibrant, then muted, light muted and
                // dark muted; the nesting does not change this order.
                case DARK_VIBRANT:
                    if (darkVibrantColor != 0x000000) {
                        bgColor = darkVibrantColor;
                    } else {
                        if (vibrantColor != 0x000000) {
                            bgColor = vibrantColor;
                        } else if (lightVibrantColor != 0x000000) {
                            bgColor = lightVibrantColor;
                        } else {
                            if (mutedColor != 0x000000) {
                                bgColor = mutedColor;
                            } else if (lightMutedColor != 0x000000) {
                                bgColor = lightMutedColor;
                            } else if (darkMutedColor != 0x000000) {
                                bgColor = darkMutedColor;
                            }
                        }
                    }
                    break;
                // Mirrors VIBRANT: the muted family first, then the vibrant one.
                case MUTED:
                    if (mutedColor != 0x000000) {
                        bgColor = mutedColor;
                    } else if (lightMutedColor != 0x000000) {
                        bgColor = lightMutedColor;
                    } else if (darkMutedColor != 0x000000) {
                        bgColor = darkMutedColor;
                    } else if (vibrantColor != 0x000000) {
                        bgColor = vibrantColor;
                    } else if (lightVibrantColor != 0x000000) {
                        bgColor = lightVibrantColor;
                    } else if (darkVibrantColor != 0x000000) {
                        bgColor = darkVibrantColor;
                    }
                    break;
                // Light muted first, then muted and dark muted, then the vibrant family.
                case LIGHT_MUTED:
                    if (lightMutedColor != 0x000000) {
                        bgColor = lightMutedColor;
                    } else {
                        if (mutedColor != 0x000000) {
                            bgColor = mutedColor;
                        } else if (darkMutedColor != 0x000000) {
                            bgColor = darkMutedColor;
                        } else if (vibrantColor != 0x000000) {
                            bgColor = vibrantColor;
                        } else if (lightVibrantColor != 0x000000) {
                            bgColor = lightVibrantColor;
                        } else if (darkVibrantColor != 0x000000) {
                            bgColor = darkVibrantColor;
                        }
                    }
                    break;
                // Dark muted first, then muted and light muted, then the vibrant family.
                case DARK_MUTED:
                    if (darkMutedColor != 0x000000) {
                        bgColor = darkMutedColor;
                    } else {
                        if (mutedColor != 0x000000) {
                            bgColor = mutedColor;
                        } else if (lightMutedColor != 0x000000) {
                            bgColor = lightMutedColor;
                        } else if (vibrantColor != 0x000000) {
                            bgColor = vibrantColor;
                        } else if (lightVibrantColor != 0x000000) {
                            bgColor = lightVibrantColor;
                        } else if (darkVibrantColor != 0x000000) {
                            bgColor = darkVibrantColor;
                        }
                    }
                    break;
            }
        }

        // Stays -1 when paletteColorType is null or when no swatch exists.
        return bgColor;
    }

    /**
     * Inner class so it can read activity for font assets; views are looked up once per holder and
     * reused on every bind.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView tv_particulars, tv_percentage, tv_due_date, tv_clicke;
        private ImageView ic_profile;
        private LinearLayout ll_image;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_particulars = itemView.findViewById(R.id.tv_particulars);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_clicke = itemView.findViewById(R.id.tv_clicke);
            ll_image = itemView.findViewById(R.id.ll_image);

            // Fonts are loaded once per created holder; tv_clicke is the tap target that opens the
            // gallery.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            ((TextView) itemView.findViewById(R.id.tv_particulars)).setTypeface(font);
            ((TextView) itemView.findViewById(R.id.tv_percentage)).setTypeface(font);
            ((TextView) itemView.findViewById(R.id.tv_due_date)).setTypeface(font);
            ((TextView) itemView.findViewById(R.id.tv_clicke)).setTypeface(font);

            // tvduedate is the label next to the date value and is the only view given the bold
            // font.
            Typeface bfont = Typeface.createFromAsset(activity.getAssets(), "titillium-web.bold.ttf");
            ((TextView) itemView.findViewById(R.id.tvduedate)).setTypeface(bfont);
        }
    }
}
