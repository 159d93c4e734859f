/*
 * Shows payment plan entries in a RecyclerView, each with a description and an optional image
 * fetched from the client server. onBindViewHolder sets the title, hides the image when the row
 * has no file name, loads non-PDF files with Picasso, and makes a tap on the image download the
 * same file through DownloadManager. The server URL and cloud code come from the "customerpp"
 * preferences, which the adapter loads into sharedPref during binding.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.PaymentPlanModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PaymentPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    public List<PaymentPlanModel> paymentPlanModelList;
    /**
     * Assigned in onBindViewHolder, so it is always set before any click listener reads it.
     */
    private SharedPreferences sharedPref;

    public PaymentPlanAdapter(Activity activity, List<PaymentPlanModel> paymentPlanModelList) {
        this.activity = activity;
        this.paymentPlanModelList = paymentPlanModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricelist, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        VContentInfoHolder holder = (VContentInfoHolder) holder1;
        holder.title.setText(paymentPlanModelList.get(position).getPaymentdesc());


        sharedPref = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        final String img = paymentPlanModelList.get(position).getPaymentimage();


        // An empty file name hides the image view; a row with a name makes it visible again,
        // because a recycled holder may still carry the hidden state.
        if (img.isEmpty()) {
            holder.iv_image.setVisibility(View.GONE);
        } else {
            holder.iv_image.setVisibility(View.VISIBLE);
        }

        if (!img.isEmpty()) {

            // The file URL is the server base, "uploads", the cloud code, a fixed folder segment
            // and the file name, with no separator between "uploads" and the code.
            String img_url = sharedPref.getString("Client_Server_URL", "") + "uploads" + sharedPref.getString("cloudCode", "") + "/Folder3566/" + paymentPlanModelList.get(position).getPaymentimage();
            // PDFs are not previewed; a name with no dot has no extension and is previewed.
            String extImage = img.contains(".") ? img.substring(img.lastIndexOf(".")) : "";
            if(!extImage.equalsIgnoreCase(".pdf")){

                // Picasso shows the animated placeholder while loading and the logo drawable if
                // the load fails.
                Picasso.with(activity)
                        .load(img_url)
                        .error(R.drawable.logo_c)
                        .placeholder(R.drawable.progress_animation)
                        .into(holder.iv_image);
            }
        }

        holder.iv_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            // Any failure here, such as a URL DownloadManager rejects, ends in a message instead of
            // a download.
            try {
                String url = sharedPref.getString("Client_Server_URL", "") + "uploads" + sharedPref.getString("cloudCode", "") + "/Folder3566/" + paymentPlanModelList.get(position).getPaymentimage();

                String image = paymentPlanModelList.get(position).getPaymentimage();
                // The extension keeps its dot, so "plan.png" gives ".png" and a name without a dot
                // gives an empty string.
                String ext = image.contains(".") ? image.substring(image.lastIndexOf(".")) : "";

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Some descrition");
                // Title and saved name are the description plus the extension, e.g. "Plan A" with
                // ".jpg" becomes "Plan A.jpg".
                request.setTitle(paymentPlanModelList.get(position).getPaymentdesc() + ext);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFileName(paymentPlanModelList.get(position).getPaymentdesc() + ext));

                // get download service and enqueue file
                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);

            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
            }

            }
        });
    }

    /**
     * Replaces both slash kinds with underscores so a description cannot split the saved name into
     * folders under Downloads: "Plan A/B.jpg" becomes "Plan A_B.jpg".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return paymentPlanModelList.size();
    }

    /**
     * Holds the title and image views; the title gets the regular asset font once per holder, and
     * the local lookup returns the same view as the field.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout ll_main;
        private ImageView iv_image;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            iv_image = itemView.findViewById(R.id.iv_image);


            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");

            TextView titleText = itemView.findViewById(R.id.title);
            titleText.setTypeface(custom_font);

        }
    }


}
