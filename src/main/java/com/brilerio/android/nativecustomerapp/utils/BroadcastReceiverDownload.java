/*
 * Reacts to the download manager's completion broadcast by looking up the finished download and
 * toasting whether it succeeded. The download id from the intent is used as a query filter, the
 * first matching row's status column decides which message appears, and the cursor is closed
 * afterwards whether or not a row was found.
 */
package com.brilerio.android.nativecustomerapp.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

public class BroadcastReceiverDownload extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            DownloadManager.Query query = new DownloadManager.Query();
            // With no id extra the value is 0, so the query filters on id 0.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            query.setFilterById(downloadId);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);

            // A download that has been removed yields no row, and then no toast is shown.
            if (cursor.moveToFirst() && cursor.getCount()>0){
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);

                if (status == DownloadManager.STATUS_SUCCESSFUL){
                    Toast.makeText(context, "Your file is downloaded successfully", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "Your file is not downloaded", Toast.LENGTH_SHORT).show();
                }

            }
            cursor.close();

        }

    }

}
