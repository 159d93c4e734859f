package com.brilerio.android.nativecustomerapp;

import static com.brilerio.android.nativecustomerapp.Shown.line;
import static com.brilerio.android.nativecustomerapp.Shown.rs;
import static com.brilerio.android.nativecustomerapp.Shown.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.PaymentSummaryActivty;
import com.brilerio.android.nativecustomerapp.adapter.PaymentSummaryAdapter;
import com.brilerio.android.nativecustomerapp.model.PaymentSummaeyModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The payment summary of the unit picked, and when its dates show "NA". */
public class PaymentSummaryTest extends AppHarness {
    static final int[] ROW = {R.id.tv_date, R.id.tv_vau_type, R.id.tv_tv_particulars, R.id.tv_cheq_no, R.id.tv_cheq_date,
            R.id.tv_due_amt, R.id.tv_rec_amt};

    static RecyclerView openSummary(PaymentSummaryActivty[] screen) {
        MainActivity main = loginToHome("9876543210");
        shadowOf(main).clickMenuItem(R.id.nav_payment_summary);
        screen[0] = start(PaymentSummaryActivty.class, waitForStarted(main, PaymentSummaryActivty.class));
        return waitForRows(screen[0].findViewById(R.id.recyclerView));
    }

    @Test
    public void summaryShowsTheRowsOfThePickedUnit() {
        PaymentSummaryActivty[] screen = new PaymentSummaryActivty[1];
        RecyclerView list = openSummary(screen);
        // 4 demands, the club house annexure and 3 receipts by date; GST demands are left out.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("10-01-2023|Demand|On Booking||NA|" + rs(500000) + "|" + rs(0), line(row(list, 0), ROW));
        assertEquals("12-01-2023|Receipt|Booking amount|100231|11-01-2023|" + rs(0) + "|" + rs(500000), line(row(list, 1), ROW));
        assertEquals("15-06-2023|Annexure|Club House Membership||NA|" + rs(150000) + "|" + rs(0), line(row(list, 3), ROW));

        RecyclerView.Adapter<?> first = list.getAdapter();
        ((Spinner) screen[0].findViewById(R.id.spinner)).setSelection(1);
        waitFor("B-202's rows", () -> list.getAdapter() != first);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("03-09-2023|Receipt|Booking amount|200011|02-09-2023|" + rs(0) + "|" + rs(800000), line(row(list, 1), ROW));
        assertEquals("30-06-2025|Demand|On Completion||NA|" + rs(6000000) + "|" + rs(0), line(row(list, 3), ROW));
    }

    @Test
    public void onlyMidnightDatesWithTrailingZeroShowAsDates() {
        PaymentSummaryActivty[] screen = new PaymentSummaryActivty[1];
        RecyclerView list = openSummary(screen);
        // The stub's cheque dates: empty for demands, the annexure and the NEFT receipt RC-1003.
        List<String> chequeDates = new ArrayList<>();
        for (int i = 0; i < 8; i++) chequeDates.add(line(row(list, i), R.id.tv_cheq_date));
        assertEquals("[NA, 11-01-2023, NA, NA, 18-06-2023, NA, NA, NA]", chequeDates.toString());

        String[] dates = {"2023-01-10 00:00:00.0", "2025-12-31 18:30:00.0", "2023-01-10 00:00:00", "2023-01-10", ""};
        List<PaymentSummaeyModel> rows = new ArrayList<>();
        for (String date : dates) {
            PaymentSummaeyModel m = new PaymentSummaeyModel();
            m.setDate(date);
            m.setCheque_Date(date);
            m.setDue_Amount("1");
            m.setReceived_Amount("0");
            rows.add(m);
        }
        list.setAdapter(new PaymentSummaryAdapter(screen[0], rows));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) shown.add(line(row(list, i), R.id.tv_date, R.id.tv_cheq_date));
        assertEquals("[10-01-2023|10-01-2023, NA|NA, NA|NA, NA|NA, NA|NA]", shown.toString());
    }
}
