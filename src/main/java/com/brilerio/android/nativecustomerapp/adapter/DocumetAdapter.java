/*
 * Binds a list of DocumeentModel entries to rows that show each document's name. A row tap builds
 * a report URL and hands it to the system DownloadManager. The URL uses the server URL, auth token
 * and cloud code kept in the "customerpp" SharedPreferences. onCreateViewHolder inflates
 * item_document into the private holder, and onBindViewHolder sets the name and attaches the click
 * handler. downloadDocument builds and queues the request, and the system service does the
 * transfer. The list is held by reference, and its size drives getItemCount.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.DocumeentModel;

import java.util.List;

/**
 * Lists the customer's documents by name. Tapping a row queues that document's PDF report for
 * download with DownloadManager.
 */
public class DocumetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Public and held by reference: every bind and count reads the caller's current list, so edits
     * to it show only after a notify call.
     */
    public List<DocumeentModel> documeentModelList;

    /**
     * Neither argument is checked. The activity supplies the assets, preferences, toasts and
     * download service, and a null list fails at the first getItemCount.
     */
    public DocumetAdapter(Activity activity, List<DocumeentModel> documeentModelList) {
        this.activity = activity;
        this.documeentModelList = documeentModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        // Every view type gets the same holder, whose constructor also loads the font asset.
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VContentInfoHolder itemHolder = (VContentInfoHolder) holder;
        // A null document name leaves the row blank, since TextView.setText treats null as empty
        // text.
        itemHolder.tv_document_name.setText(documeentModelList.get(position).getDocument());

        // The listener captures this bind's position, so a rebind with a new position replaces it.
        itemHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDocument(documeentModelList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return documeentModelList.size();
    }

    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_document_name;
        private LinearLayout ll_main;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_document_name = itemView.findViewById(R.id.tv_document_name);
            ll_main = itemView.findViewById(R.id.ll_main);

            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            tv_document_name.setTypeface(custom_font);
        }
    }

    /**
     * Queues the document's report as a PDF in the public Downloads folder. The toast only
     * confirms queuing; completion is reported through the system notification.
     */
    private void downloadDocument(DocumeentModel documeentModel) {
        // Reads the same "customerpp" store the fragments use. A missing key yields an empty
        // string rather than null.
        SharedPreferences sharedPref = activity.getSharedPreferences("customerpp", Context.MODE_PRIVATE);

        // Mapping null to "" keeps the title, Uri.encode and the fallback file name away from
        // null. With no server file name either, the download is saved as ".pdf".
        String document = documeentModel.getDocument() == null ? "" : documeentModel.getDocument();

        try {
            // The auth token and cloud code travel in the query string of the download URL. The
            // report name is percent-encoded, so spaces become "%20".
            String url = sharedPref.getString("Client_Server_URL", "") + "sendMailReport.do?actn=PrintData&idlist=@&fieldid=&fieldId=&fieldValue=&formid=" +
                    documeentModel.getForm_id() + "&matchingFields=&reportid=" + documeentModel.getReportid() +
                    "&token=" + sharedPref.getString("auth_token", "") + "&cloudcode=" + sharedPref.getString("cloudCode", "") +
                    "&moduleconditions=&reportname=" + Uri.encode(document);

            // the URL carries the auth token, so only the report id is logged
            Log.d("Downloading", "reportid=" + documeentModel.getReportid());

            // The server's file name is used when given, otherwise the document name plus ".pdf".
            // Path separators are replaced so the file stays inside the Downloads folder.
            String fileName = documeentModel.getFilename();
            // For example, a document named "Sale Deed" with no server file name is saved as "Sale
            // Deed.pdf".
            if (fileName == null || fileName.isEmpty()) {
                fileName = document + ".pdf";
            }
            // For example, "a/b.pdf" becomes "a_b.pdf", and a backslash is replaced the same way.
            fileName = fileName.replace('/', '_').replace('\\', '_');

            // DownloadManager.Request accepts only http and https URIs and throws
            // IllegalArgumentException otherwise. An empty stored server URL therefore ends in the
            // catch below with the "Report not available" toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription("Downloading File Please wait......");
            request.setTitle(document);
            request.allowScanningByMediaScanner();
            // The notification stays visible while the download runs and remains after it
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns at once with an id that is not kept. The system service performs the
            // transfer, so this method never waits on the network.
            manager.enqueue(request);
            Toast.makeText(activity, "Downloading Started.", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            // Any exception from building or queuing the request gets the same toast, so the
            // message does not tell which step failed.
            e.printStackTrace();
            Toast.makeText(activity, "Report not available", Toast.LENGTH_LONG).show();
        }
    }
}
