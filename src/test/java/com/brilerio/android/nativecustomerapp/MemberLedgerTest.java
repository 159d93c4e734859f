package com.brilerio.android.nativecustomerapp;

import static com.brilerio.android.nativecustomerapp.Shown.line;
import static com.brilerio.android.nativecustomerapp.Shown.rs;
import static com.brilerio.android.nativecustomerapp.Shown.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.MemberLedgerActivty;

import org.junit.Test;

/** Each ledger entry of the unit picked, with its running balance. */
public class MemberLedgerTest extends AppHarness {
    static final int[] ROW = {R.id.tv_date, R.id.tv_voucher_type, R.id.tv_particulars, R.id.tv_due_amt, R.id.tv_rec_amt, R.id.tv_balance};

    static String entry(String date, String type, String particulars, double due, double received, double balance) {
        return date + "|" + type + "|" + particulars + "|" + rs(due) + "|" + rs(received) + "|" + rs(balance);
    }

    @Test
    public void ledgerShowsEachEntryOfThePickedUnit() {
        MainActivity main = loginToHome("9876543210");
        shadowOf(main).clickMenuItem(R.id.nav_member_ledger);
        MemberLedgerActivty ledger = start(MemberLedgerActivty.class, waitForStarted(main, MemberLedgerActivty.class));
        RecyclerView list = waitForRows(ledger.findViewById(R.id.recyclerView));
        // 4 demands and their GST, the annexure and 3 receipts (amount with GST).
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(entry("10-01-2023", "Demand", "On Booking", 500000, 0, 500000), line(row(list, 0), ROW));
        assertEquals(entry("10-01-2023", "GST Demand", "GST on On Booking", 25000, 0, 525000), line(row(list, 1), ROW));
        assertEquals(entry("12-01-2023", "Receipt", "Booking amount", 0, 525000, 0), line(row(list, 2), ROW));
        assertEquals(entry("15-06-2023", "Annexure", "Club House Membership", 150000, 0, 1200000), line(row(list, 5), ROW));
        // Due 54,00,000 with GST and annexure less 22,05,000 received.
        assertEquals(entry("31-12-2025", "GST Demand", "GST on On Possession", 112500, 0, 3195000), line(row(list, 11), ROW));

        RecyclerView.Adapter<?> first = list.getAdapter();
        ((Spinner) ledger.findViewById(R.id.spinner)).setSelection(1);
        waitFor("B-202's entries", () -> list.getAdapter() != first);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(entry("03-09-2023", "Receipt", "Booking amount", 0, 840000, 0), line(row(list, 2), ROW));
        assertEquals(entry("30-06-2025", "GST Demand", "GST on On Completion", 300000, 0, 7560000), line(row(list, 6), ROW));
    }
}
