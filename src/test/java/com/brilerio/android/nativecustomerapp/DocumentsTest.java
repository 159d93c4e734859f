/*
 * Logs in, opens Documents and checks the rows for the first unit, then taps one row and inspects
 * the queued DownloadManager request, fetching its URL from the stub to read the PDF. Switching
 * the spinner reloads the list for B-202. A second test leaves the screen while its load is
 * failing.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.fragment.DocumentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Documents of each unit; a tap queues the document's report with DownloadManager. */
public class DocumentsTest extends AppHarness {

    @Test
    public void unitDocumentsAreListedAndATapDownloadsTheReport() throws Exception {
        MainActivity main = loginToHome("9876543210");
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_documents));
        // An array slot so the lambda can keep the fragment it found.
        Fragment[] screen = new Fragment[1];
        waitFor("documents", () -> (screen[0] = main.getSupportFragmentManager().findFragmentById(R.id.container)) instanceof DocumentFragment);
        RecyclerView rows = waitForRows(screen[0].getView().findViewById(R.id.recyclerView));
        // Each row gives a title and then its Download button, so two rows give four texts.
        assertEquals(List.of("Allotment Letter", "Download", "Agreement for Sale", "Download"), texts(rows));

        // Child 1 is the second row, Agreement for Sale.
        rows.getChildAt(1).performClick();
        waitForToast("Downloading Started.");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Robolectric's shadow only records requests, so the test fetches the file itself below.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("Agreement_A-101.pdf", request.getDestination().getLastPathSegment());
        Uri uri = request.getUri();
        assertEquals("9102", uri.getQueryParameter("reportid"));
        try (InputStream in = new URL(uri.toString()).openStream()) {
            // ISO-8859-1 maps each byte to one char, so binary PDF content survives the conversion
            // for the text checks.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Report: Agreement for Sale") && pdf.contains("Unit: A-101"));
        }

        ((Spinner) screen[0].getView().findViewById(R.id.spinner)).setSelection(1);
        // Waits on the count because the rows for A-101 stay until the new answer arrives.
        waitFor("B-202 documents", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Allotment Letter", "Download"), texts(waitForRows(rows)));
    }

    @Test
    public void leavingBeforeAFailedLoadDoesNotCrash() {
        MainActivity main = loginToHome("9876543210");
        serverUnreachable(main);
        leaveBeforeAnswers(main, R.id.nav_documents);
    }
}
