/*
 * Drives the ledger report end to end against the test server. The report screen's six spinners
 * fill in a cascade, and a later pick refills the spinners below it. The next button passes the
 * member and unit codes to the report activity, and a receipt row's print icon queues a PDF
 * download. The second test starts the report directly for unit A-101 and checks which row
 * sections each entry shows. The third leaves the screen before the lookups answer. Every step
 * after a click or selection waits, because the spinners and the list fill asynchronously.
 */
package com.brilerio.android.nativecustomerapp;

import static com.brilerio.android.nativecustomerapp.Shown.items;
import static com.brilerio.android.nativecustomerapp.Shown.line;
import static com.brilerio.android.nativecustomerapp.Shown.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.MemberLedgerFActivty;
import com.brilerio.android.nativecustomerapp.fragment.MemberLedgerFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The ledger report's cascading pickers, the report they open and its receipt download. */
public class LedgerReportTest extends AppHarness {
    /**
     * Views read from a report row, in this order, to build the line compared in the first test.
     * line(row, ROW) joins their texts with "|", as the expected string shows.
     */
    static final int[] ROW = {R.id.tv_date, R.id.tv_Receipt_No, R.id.tv_Member_Code, R.id.tv_Unit_Code, R.id.tv_Member_Name,
            R.id.tv_Voucher_Type, R.id.tv_Particulars, R.id.tv_Cheque_No, R.id.tv_Received_Amount};

    /** Picks an item and waits until the cascade below it has refilled the member codes, its last spinner. */
    static void pick(Spinner spinner, int position, Spinner memberCodes) {
        // The adapter is captured before selecting because a refill installs a new adapter object.
        // Comparing identity rather than contents also catches a refill that yields the same
        // items: picking back to the first name gives [M1001] again.
        SpinnerAdapter before = memberCodes.getAdapter();
        spinner.setSelection(position);
        waitFor("the cascade to refill", () -> memberCodes.getAdapter() != before);
    }

    @Test
    public void pickersCascadeAndNextOpensTheReportWhoseReceiptDownloads() throws Exception {
        MainActivity main = loginToHome("9876543210");
        shadowOf(main).clickMenuItem(R.id.nav_ledger_report);
        waitFor("ledger report", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MemberLedgerFragment);
        View view = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        Spinner company = view.findViewById(R.id.name_of_Company), project = view.findViewById(R.id.project_Name),
                sub = view.findViewById(R.id.Sub_Name), name = view.findViewById(R.id.member_Name),
                code = view.findViewById(R.id.member_code), unit = view.findViewById(R.id.unit_code);
        // The wait covers both member codes and units because the assertions below read them. The
        // upper spinners must already be filled by the time these two have adapters.
        waitFor("the cascade", () -> code.getAdapter() != null && unit.getAdapter() != null);
        assertEquals("[Demo Developers Pvt Ltd]", items(company).toString());
        assertEquals("[Sunrise Residency, Lakeview Heights]", items(project).toString());
        assertEquals("[Tower A, Tower B]", items(sub).toString());
        assertEquals("[Asha Rao, Ravi Kumar, John Smith]", items(name).toString());
        assertEquals("[M1001]", items(code).toString());
        assertEquals("[A-101 --- M1001, B-202 --- M1001]", items(unit).toString());

        // pick waits on the member codes, which sit below the project in the cascade, so the
        // sub-project list has already been refilled when it is checked.
        pick(project, 1, code);
        assertEquals("[Phase 1, Phase 2]", items(sub).toString());
        // Picking the third name narrows the member codes to that member's single code. Picking
        // the first name afterwards restores M1001, so the units A-101 and B-202 are offered
        // again.
        pick(name, 2, code);
        assertEquals("[M1003]", items(code).toString());
        pick(name, 0, code);
        // The unit is not passed to pick because selecting it does not refill the member codes.
        // Instead the wait checks the selected view's text by prefix, since the entries read
        // "B-202 --- M1001".
        unit.setSelection(1);
        waitFor("unit B-202", () -> unit.getSelectedView() != null && line(unit.getSelectedView(), android.R.id.text1).startsWith("B-202"));

        view.findViewById(R.id.btn_nxt).performClick();
        Intent next = waitForStarted(main, MemberLedgerFActivty.class);
        // The extra key is spelled "memmberCodeString" exactly as the activity reads it. The unit
        // extra carries only B-202, not the spinner's full entry.
        assertEquals("M1001", next.getStringExtra("memmberCodeString"));
        assertEquals("B-202", next.getStringExtra("unitCodeString"));
        // waitForStarted only yields the intent, so the report activity is started from it for its
        // own lookups to run.
        MemberLedgerFActivty report = start(MemberLedgerFActivty.class, next);
        RecyclerView list = waitForRows(report.findViewById(R.id.recyclerView));
        // B-202's ledger has seven entries. Row 2 is receipt RC-1004, whose received amount is
        // shown unformatted as 840000.0.
        assertEquals(7, list.getAdapter().getItemCount());
        View receipt = row(list, 2);
        assertEquals("03-09-2023|RC-1004|M1001|B-202|Asha Rao|Receipt|Booking amount|200011|840000.0", line(receipt, ROW));

        // The print icon queues one request with the system DownloadManager. Robolectric's shadow
        // records the request, so the test reads the destination and URI back instead of waiting
        // for a real download.
        receipt.findViewById(R.id.iv_print).performClick();
        waitForToast("Downloading Started.");
        DownloadManager downloads = (DownloadManager) report.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Receipt.pdf"));
        // The request's URI is fetched straight from the test server and decoded as ISO-8859-1,
        // which maps every byte to one char. This lets the PDF header and the receipt's text line
        // be found even among binary content.
        try (InputStream pdf = new URL(shadowOf(request).getUri().toString()).openStream()) {
            String text = new String(pdf.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(text, text.startsWith("%PDF") && text.contains("Receipt RC-1004 dated 03-09-2023"));
        }
    }

    @Test
    public void reportRowsShowOnlyTheirReceiptAndNonZeroAmounts() {
        loginToHome("9876543210");
        // Starting the report with hand-built extras skips the pickers. The keys match the ones
        // the next button sends.
        Intent intent = new Intent().putExtra("memmberCodeString", "M1001").putExtra("unitCodeString", "A-101");
        MemberLedgerFActivty report = start(MemberLedgerFActivty.class, intent);
        RecyclerView list = waitForRows(report.findViewById(R.id.recyclerView));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Each row becomes its receipt number plus a tag for every visible section. One string
            // comparison therefore covers order, content and visibility for all twelve A-101
            // entries.
            shown.add(line(row, R.id.tv_Receipt_No) + (row.findViewById(R.id.ll_recpit).getVisibility() == View.VISIBLE ? "+print" : "")
                    + (row.findViewById(R.id.ll_due).getVisibility() == View.VISIBLE ? "+due" : "")
                    + (row.findViewById(R.id.ll_Recvied).getVisibility() == View.VISIBLE ? "+received" : ""));
        }
        // Demands, their GST and the annexure: a due amount and no receipt; receipts: received only.
        assertEquals("[Installment+due, GST+due, RC-1001+print+received, Installment+due, GST+due, Annexure+due, "
                + "RC-1002+print+received, Installment+due, GST+due, RC-1003+print+received, Installment+due, GST+due]", shown.toString());
    }

    @Test
    public void leavingBeforeTheLookupsAnswerDoesNotCrash() {
        MainActivity main = loginToHome("9876543210");
        // leaveBeforeAnswers opens the menu item and leaves before the lookups reply. The test has
        // no assertion of its own, so it passes as long as nothing throws.
        leaveBeforeAnswers(main, R.id.nav_ledger_report);
    }
}
