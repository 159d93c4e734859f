/*
 * Shows a list of service requests, each row giving the request number, description, remarks,
 * status and received date. onBindViewHolder copies those fields from the ServiceModel at the
 * position into the holder's views and reformats the date. The holder looks its views up once and
 * sets regular and bold fonts from assets.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.ServiceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    public List<ServiceModel> serviceModelList;


    public ServiceDetailAdapter(Activity activity, List<ServiceModel> serviceModelList) {
        this.activity = activity;
        this.serviceModelList = serviceModelList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_details_c, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VContentInfoHolder vContentInfoHolder = (VContentInfoHolder) holder;
        vContentInfoHolder.tv_service_number.setText(serviceModelList.get(position).getRequest_No());
        vContentInfoHolder.tv_complaint_details.setText(serviceModelList.get(position).getDescription());
        vContentInfoHolder.tv_remarks.setText(serviceModelList.get(position).getRemarks());
        vContentInfoHolder.tv_status.setText(serviceModelList.get(position).getStatus());
        // Digits in a SimpleDateFormat pattern are literal text, so only values whose time part is
        // exactly 00:00:00.0 parse; a value ending in 10:30:00.0 fails at the first differing
        // digit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
        // The parsed date is shown as day-month-year, with the time part dropped.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try {
            java.util.Date date = sdf.parse(serviceModelList.get(position).getRequest_Received_Date());
            String dateString = format.format(date);
            ((VContentInfoHolder) holder).tv_complain_date.setText(dateString);
        } catch (ParseException e ) {
            // Only a ParseException falls back to NA; both formats are built anew on each bind, so
            // no formatter is shared between rows.
            e.printStackTrace();
            vContentInfoHolder.tv_complain_date.setText("NA");
        }

    }


    @Override
    public int getItemCount() {
        return serviceModelList.size();
    }

    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView tv_service_number, tv_complain_date, tv_complaint_details, tv_remarks, tv_status, tv_responsible_person;
        private ImageView ic_profile;
        private LinearLayout ll_main;

        /**
         * Each id looked up here and below must be in item_service_details_c, since findViewById
         * returns null for a missing id and the setTypeface calls would then throw.
         */
        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_service_number = itemView.findViewById(R.id.tv_service_number);
            tv_complain_date = itemView.findViewById(R.id.tv_complain_date);
            tv_complaint_details = itemView.findViewById(R.id.tv_complaint_details);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_status = itemView.findViewById(R.id.tv_status);
            ic_profile = itemView.findViewById(R.id.ic_profile);
            ll_main = itemView.findViewById(R.id.ll_main);

            // The value views (number, details, remarks) and the tvstatus label get the regular
            // font; a new Typeface is loaded from the asset for every holder created.
            final Typeface font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            TextView serviceNumber = itemView.findViewById(R.id.tv_service_number);
            serviceNumber.setTypeface(font);
            TextView complaintDetails = itemView.findViewById(R.id.tv_complaint_details);
            complaintDetails.setTypeface(font);
            TextView remarks = itemView.findViewById(R.id.tv_remarks);
            remarks.setTypeface(font);
            TextView statusLabel = itemView.findViewById(R.id.tvstatus);
            statusLabel.setTypeface(font);


            // The label views and tv_status get the bold font; tv_status is not set above, so bold
            // is the only font applied to it.
            final Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "titillium-web.bold.ttf");
            TextView serviceNumberLabel = itemView.findViewById(R.id.tvservicenumber);
            serviceNumberLabel.setTypeface(boldFont);
            TextView complaintDetailsLabel = itemView.findViewById(R.id.tvcomplaintdetails);
            complaintDetailsLabel.setTypeface(boldFont);
            TextView remarksLabel = itemView.findViewById(R.id.tvremarks);
            remarksLabel.setTypeface(boldFont);
            TextView status = itemView.findViewById(R.id.tv_status);
            status.setTypeface(boldFont);
        }
    }
}
