/*
 * Lists member ledger entries in RecyclerView rows and lets the user download a receipt PDF for an
 * entry. Binding fills the text fields and chooses which panels to show: the receipt section is
 * hidden for the "Installment", "GST" and "Annexure" labels, and the due and received panels
 * appear only for positive amounts. Tapping the print icon calls downloadReceipt with that row's
 * member code and receipt number. That method asks the server, through Retrofit, for matching
 * documents using the stored token and cloud code. It builds a report URL from the first result's
 * receipt ID and gives it to the system DownloadManager, with a progress HUD shown until the
 * request finishes.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.brilerio.android.nativecustomerapp.model.MemberLegerFilterModel;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberLedgerFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Read by position on every bind and click, so it must still hold the same entries when a
     * row's print icon is tapped.
     */
    public List<MemberLegerFilterModel> reportEntries;
    public MemberLedgerFilterAdapter(Activity activity, List<MemberLegerFilterModel> reportEntries) {
        this.activity = activity;
        this.reportEntries = reportEntries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mb_filter, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VContentInfoHolder itemHolder = (VContentInfoHolder) holder;

        itemHolder.tv_date.setText(reportEntries.get(position).getDate());
        itemHolder.tv_Receipt_No.setText(reportEntries.get(position).getReceipt_No());
        itemHolder.tv_Member_Code.setText(reportEntries.get(position).getMember_Code());
        itemHolder.tv_Unit_Code.setText(reportEntries.get(position).getUnit_Code());
        itemHolder.tv_Member_Name.setText(reportEntries.get(position).getMember_Name());
        itemHolder.tv_Voucher_Type.setText(reportEntries.get(position).getVoucher_Type());
        itemHolder.tv_Particulars.setText(reportEntries.get(position).getParticulars());
        itemHolder.tv_Cheque_No.setText(reportEntries.get(position).getCheque_No());
        // String concatenation turns the numeric amount into text; an int passed straight to
        // setText would be read as a string resource id.
        itemHolder.tv_Due_Amount.setText(""+reportEntries.get(position).getDue_Amount());
        itemHolder.tv_Received_Amount.setText(""+reportEntries.get(position).getReceived_Amount());
        itemHolder.tv_Interest_Date.setText(reportEntries.get(position).getInterest_Date());
        itemHolder.tv_Narration.setText(reportEntries.get(position).getNarration());



        String receiptNo = reportEntries.get(position).getReceipt_No();

        // The match ignores case, so "gst" also hides the receipt section; both branches set
        // visibility because holders are reused across rows.
        if(receiptNo.equalsIgnoreCase("Installment") || receiptNo.equalsIgnoreCase("GST") || receiptNo.equalsIgnoreCase("Annexure")){
            itemHolder.ll_recpit.setVisibility(View.GONE);
        }else {
            itemHolder.ll_recpit.setVisibility(View.VISIBLE);
        }

        // Both panels are reset to GONE first so a recycled holder doesn't keep a panel shown for
        // an earlier row; e.g. due 0 and received 500 show only the received panel.
        itemHolder.ll_due.setVisibility(View.GONE);
        itemHolder.ll_Recvied.setVisibility(View.GONE);

        if(reportEntries.get(position).getDue_Amount() > 0){
            itemHolder.ll_due.setVisibility(View.VISIBLE);
        }

        if(reportEntries.get(position).getReceived_Amount() > 0){
            itemHolder.ll_Recvied.setVisibility(View.VISIBLE);
        }


        // The click reads the entry at the bound position when tapped and passes its member code
        // and receipt number on.
        itemHolder.iv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadReceipt(reportEntries.get(position).getMember_Code(),reportEntries.get(position).getReceipt_No());
            }
        });

    }




    @Override
    public int getItemCount() {
        return reportEntries.size();
    }

    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_Receipt_No;
        private TextView tv_Narration;
        private TextView tv_Member_Code;
        private TextView tv_Unit_Code;
        private TextView tv_Member_Name;
        private TextView tv_Voucher_Type;
        private TextView tv_Particulars;
        private TextView tv_Cheque_No;
        private TextView tv_Due_Amount;
        private TextView tv_Received_Amount;
        private TextView tv_Interest_Date;
        private LinearLayout ll_recpit;
        private LinearLayout ll_due;
        private LinearLayout ll_Recvied;
        private ImageView iv_print;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_Receipt_No = itemView.findViewById(R.id.tv_Receipt_No);
            tv_Narration = itemView.findViewById(R.id.tv_Narration);
            tv_Member_Code = itemView.findViewById(R.id.tv_Member_Code);
            tv_Unit_Code = itemView.findViewById(R.id.tv_Unit_Code);
            tv_Member_Name = itemView.findViewById(R.id.tv_Member_Name);
            tv_Voucher_Type = itemView.findViewById(R.id.tv_Voucher_Type);
            tv_Particulars = itemView.findViewById(R.id.tv_Particulars);
            tv_Cheque_No = itemView.findViewById(R.id.tv_Cheque_No);
            tv_Due_Amount = itemView.findViewById(R.id.tv_Due_Amount);
            tv_Received_Amount = itemView.findViewById(R.id.tv_Received_Amount);
            tv_Interest_Date = itemView.findViewById(R.id.tv_Interest_Date);
            ll_recpit = itemView.findViewById(R.id.ll_recpit);
            ll_due = itemView.findViewById(R.id.ll_due);
            ll_Recvied = itemView.findViewById(R.id.ll_Recvied);
            iv_print = itemView.findViewById(R.id.iv_print);


        }
    }


    /**
     * Fetches documents for one member code and receipt number. It then
     * downloads the first result's receipt report as "Receipt.pdf" into the public Downloads
     * folder.
     */
    private void downloadReceipt(String memberCode, String receiptNo) {


        // Settings are read on each call, so the server URL, token and cloud code in use are the
        // latest stored values.
        SharedPreferences sharedPref = activity.getSharedPreferences(
                "customerpp", Context.MODE_PRIVATE);

        String client_server_url = sharedPref.getString("Client_Server_URL","");
        Api api = RetrofitClientInstance.getRetrofitInstance(client_server_url).create(Api.class);
        String auth = sharedPref.getString("auth_token","");
        String cloudCode = sharedPref.getString("cloudCode","");
        // The lookup value puts "@j@" after each part, e.g. member "M01" and receipt "R7" give
        // "M01@j@R7@j@".
        Call<List<DocumeentModel>> receiptCall = api.getPrintReceipt(auth, cloudCode, memberCode+ "@j@" +receiptNo+"@j@");

        // The request URL can be logged before the call runs because Call.request() builds the
        // request without executing it.
        Log.d("TAG", "downloadReceipt: OnCLick Print Menu >>\n "+receiptCall.request().url().toString());


        // The HUD appears before the call is queued, and the callbacks are responsible for
        // dismissing it.
        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100)
                .show();


        hud.setProgress(90);

        // The call runs asynchronously; Retrofit on Android delivers callbacks on the main thread,
        // so the Toasts and HUD can be used there directly.
        receiptCall.enqueue(new Callback<List<DocumeentModel>>() {
            @Override
            public void onResponse(Call<List<DocumeentModel>> call, Response<List<DocumeentModel>> response) {


                // A null body skips straight to the final dismiss with no message to the user.
                if (response.body() != null) {

                    try {

                        List<DocumeentModel> data = response.body();
                        // With an empty list, get(0) throws here, and the outer catch shows
                        // "Report not available".
                        Log.d("Downloading",data.get(0).getReceipt_ID());
                        if (data != null && !data.isEmpty()) {



                            try {

                                // The report URL reuses the stored server URL, token and cloud
                                // code; only the receipt ID from the first returned document
                                // changes per request.
                                String pdfurl = sharedPref.getString("Client_Server_URL", "") +"sendMailReport.do?actn=PrintData&idlist=@&fieldid=44589&fieldId=44589&fieldValue=&formid=1094&matchingFields=&reportid="+data.get(0).getReceipt_ID()+"&token="+sharedPref.getString("auth_token","")+"&cloudcode="+sharedPref.getString("cloudCode","")+"&moduleconditions=&reportname=Receipt%20Type%202%20GST";

                                // DownloadManager performs the transfer as a system service, so it
                                // continues after this screen goes away and posts a notification
                                // when it completes.
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfurl));

                                request.setDescription("Downloading File Please wait......");
                                request.setTitle("Receipt");

                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                // Every receipt is saved under the same name, "Receipt.pdf", in
                                // the public Downloads folder.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Receipt.pdf");
                                DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                manager.enqueue(request);
                                // This confirms only that the download was queued, not that it
                                // finished.
                                Toast.makeText(activity, "Downloading Started.", Toast.LENGTH_LONG).show();





                            } catch (Exception e) {

                                // This catches any failure while building or queueing the download
                                // request.
                                e.printStackTrace();
                                Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                                hud.dismiss();

                            }


                        } else {
                            Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                            hud.dismiss();
                            return;
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
                        hud.dismiss();
                    }



                }

                // This line runs for every response that didn't return early, including null
                // bodies and the catch paths.
                hud.dismiss();



            }

            @Override
            public void onFailure(Call<List<DocumeentModel>> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for exceptions while making the
                // request or reading the response, and the HUD is closed here too.
                Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show();
                hud.dismiss();

            }

        });

    }


}
