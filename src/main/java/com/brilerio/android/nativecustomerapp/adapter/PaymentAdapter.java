/*
 * Shows a unit's payment milestones in a RecyclerView, one row per PaymentModel, and lets the user
 * fetch a milestone's demand letter as a PDF. onBindViewHolder formats each row's percentage,
 * amounts and due date, and wires the row's download button to downloadDemandLetter. That method
 * reads the server URL, auth token and cloud code from the "customerpp" preferences. It first asks
 * the server for an installment id through Retrofit, then builds a report URL from the first id
 * returned and hands it to the system DownloadManager. memberCode and unitCode are fixed for the
 * whole adapter and combine with each row's milestone to form the lookup key.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.endpoint.Api;
import com.brilerio.android.nativecustomerapp.endpoint.RetrofitClientInstance;
import com.brilerio.android.nativecustomerapp.model.DocumeentModel;
import com.brilerio.android.nativecustomerapp.model.PaymentModel;
import com.brilerio.android.nativecustomerapp.utils.BroadcastReceiverDownload;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Stored as passed in, not copied; rows are read from it by index at bind time and again when
     * a download button is tapped.
     */
    public List<PaymentModel> paymentModelList;
    /**
     * This code and unitCode are joined with each row's milestone in downloadDemandLetter to build
     * the installment lookup key.
     */
    public String memberCode;
    public String unitCode;

    public PaymentAdapter(Activity activity, List<PaymentModel> paymentModelList, String memberCode, String unitCode) {
        this.activity = activity;
        this.paymentModelList = paymentModelList;
        this.memberCode = memberCode;
        this.unitCode = unitCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        // An en-IN currency formatter groups digits the Indian way, so 150000 shows as 1,50,000.00
        // after the currency sign.
        Locale locale = new Locale("en", "IN");
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);

        VContentInfoHolder holder = (VContentInfoHolder) holder1;
        holder.tv_particulars.setText(paymentModelList.get(position).getMILESTONE());

        // The percentage is parsed and printed back as a double, so "10" shows as "10.0%" and
        // "12.5" as "12.5%"; a non-numeric string throws NumberFormatException out of the bind, as
        // do the four amount fields below.
        double d = Double.parseDouble(paymentModelList.get(position).getPERCENTAGE());

        holder.tv_percentage.setText(d+"%");

        // Each amount arrives as a string and is parsed to a double before formatting, so the
        // server's values must be plain numbers.
        String installmentDue = currencyFormatter.format(Double.parseDouble(paymentModelList.get(position).getDUEAMT()));
        holder.tv_installment_due.setText(installmentDue);

        String installmentRec = currencyFormatter.format(Double.parseDouble(paymentModelList.get(position).getAMTRECEIVED()));
        holder.tv_installment_rec.setText(installmentRec);

        String taxDue = currencyFormatter.format(Double.parseDouble(paymentModelList.get(position).getDUEGSTAMT()));
        holder.tv_tax_due.setText(taxDue);

        String taxRec = currencyFormatter.format(Double.parseDouble(paymentModelList.get(position).getGSTAMTRECEIVED()));
        holder.tv_tax_rec.setText(taxRec);

        // The time part of the input pattern is literal text, so a due date only parses if its
        // time reads exactly 00:00:00; parse ignores any text after the match, and the result is
        // shown as day-month-year.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date newDate = null;
        try {
            newDate = spf.parse(paymentModelList.get(position).getDUEDATE());
            String finalDate = df.format(newDate);
            ((VContentInfoHolder) holder1).tv_due_date.setText(finalDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse shows NA, which also overwrites whatever a recycled row
            // showed before.
            holder.tv_due_date.setText("NA");
        }
        // The listener is replaced on every bind and looks up the milestone by the position this
        // bind was given.
        holder.ll_down_load.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDemandLetter(paymentModelList.get(position).getMILESTONE());
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return paymentModelList.size();
    }

    /**
     * Caches the row's views once per holder and applies two asset fonts: the regular one to the
     * value fields and the bold one to the four caption labels.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_particulars;
        private TextView tv_percentage;
        private TextView tv_installment_due;
        private TextView tv_due_date;
        private TextView tv_installment_rec;
        private TextView tv_tax_due;
        private TextView tv_tax_rec;
        private LinearLayout ll_down_load;
        private LinearLayout ll_main;
        private ImageView ic_profile;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_particulars = itemView.findViewById(R.id.tv_particulars);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tv_installment_due = itemView.findViewById(R.id.tv_installment_due);
            tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_installment_rec = itemView.findViewById(R.id.tv_installment_rec);
            tv_tax_due = itemView.findViewById(R.id.tv_tax_due);
            tv_tax_rec = itemView.findViewById(R.id.tv_tax_rec);
            ll_down_load = itemView.findViewById(R.id.ll_down_load);


            // Fonts are loaded from the app's assets each time a holder is created; the local
            // lookups below return the same views as the fields above and only set their typeface.
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");

            TextView tv_particulars = itemView.findViewById(R.id.tv_particulars);
            tv_particulars.setTypeface(custom_font);

            TextView tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tv_percentage.setTypeface(custom_font);

            TextView tv_installment_due = itemView.findViewById(R.id.tv_installment_due);
            tv_installment_due.setTypeface(custom_font);
            TextView tv_installment_rec = itemView.findViewById(R.id.tv_installment_rec);
            tv_installment_rec.setTypeface(custom_font);
            TextView tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_due_date.setTypeface(custom_font);
            TextView tv_tax_due = itemView.findViewById(R.id.tv_tax_due);
            tv_tax_due.setTypeface(custom_font);
            TextView tv_tax_rec = itemView.findViewById(R.id.tv_tax_rec);
            tv_tax_rec.setTypeface(custom_font);

            Typeface custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "titillium-web.bold.ttf");

            TextView tv_installment_due_txt = itemView.findViewById(R.id.tvinstallmentdue);
            tv_installment_due_txt.setTypeface(custom_font_bold);
            TextView tvduedate = itemView.findViewById(R.id.tvduedate);
            tvduedate.setTypeface(custom_font_bold);
            TextView tvtaxdue = itemView.findViewById(R.id.tvtaxdue);
            tvtaxdue.setTypeface(custom_font_bold);
            TextView tvtaxrec = itemView.findViewById(R.id.tvtaxrec);
            tvtaxrec.setTypeface(custom_font_bold);

        }


    }

    /**
     * Works in two stages: a Retrofit call resolves the installment id, then its onResponse builds
     * the report URL and enqueues a DownloadManager request. Only the first id in the returned
     * list is used. The progress HUD stays up from before the call until onResponse or onFailure
     * dismisses it.
     */
    private void downloadDemandLetter(String milestone) {
        final SharedPreferences sharedPref = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        // A Retrofit client is built for the base URL saved under Client_Server_URL, with an empty
        // string passed when none is stored.
        Api api = RetrofitClientInstance.getRetrofitInstance(sharedPref.getString("Client_Server_URL", "")).create(Api.class);
        // The key sent to the server is memberCode, unitCode and the milestone joined by the
        // literal "@j@".
        Call<List<DocumeentModel>> installmentIdCall = api.getInstallmentID(sharedPref.getString("auth_token", ""), sharedPref.getString("cloudCode", ""), memberCode + "@j@" + unitCode + "@j@" + milestone);
        Log.d("TAG", "downloadDemandLetter: paymentList "+installmentIdCall.request().url().toString());


        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100).show();
        hud.setProgress(90);
        installmentIdCall.enqueue(new Callback<List<DocumeentModel>>() {
            @Override
            public void onResponse(Call<List<DocumeentModel>> call, Response<List<DocumeentModel>> response) {
                // A null body skips every message and only reaches the dismiss below; an empty
                // list shows "Report not available".
                if (response.body() != null) {
                    try {
                        List<DocumeentModel> projects = response.body();
                        if (projects == null || projects.isEmpty()) {
                            Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                            hud.dismiss();
                            return;
                        } else {
                            try {
                                // The report URL carries the installment id plus the auth token
                                // and cloud code as query parameters; all other parameters are
                                // fixed strings.
                                String url = sharedPref.getString("Client_Server_URL", "") + "sendMailReport.do?actn=PrintData&idlist=@&fieldid=14612&fieldId=14612&fieldValue=&formid=231&matchingFields=&reportid=" +
                                        projects.get(0).getInstallment_ID() + "&token=" + sharedPref.getString("auth_token", "") + "&cloudcode=" + sharedPref.getString("cloudCode", "") +
                                        "&moduleconditions=&reportname=Installment%20Letter%20PDF%20GST";

                                // the URL carries the auth token, so only the report id is logged
                                Log.d("Downloading", "reportid=" + projects.get(0).getInstallment_ID());

                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                request.setDescription("Downloading File Please wait......");
                                request.setTitle("Demand Letter");
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                // Every demand letter is saved under the same file name in the
                                // public Downloads folder.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                        "Demand Letter" + ".pdf");

                                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                long downloadId = manager.enqueue(request);

                                Toast.makeText(activity, "Downloading Started.", Toast.LENGTH_LONG).show();
                                Log.d("TAG", "onResponse: " + downloadId);
                                // The download-complete receiver is registered with the activity
                                // after each enqueue.
                                activity.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                                hud.dismiss();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                        hud.dismiss();
                    }
                }
                // Reached on every onResponse path, so the HUD is dismissed even when the body is
                // null.
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<List<DocumeentModel>> call, Throwable t) {
                // A network or conversion failure shows a short generic message instead of a
                // download.
                Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show();
                hud.dismiss();
            }
        });

    }

    /**
     * One receiver instance per adapter, handed to registerReceiver each time a download starts.
     */
    BroadcastReceiverDownload broadcastReceiver = new BroadcastReceiverDownload();


}
