/*
 * Opens the profile from home's menu and checks the member's details, the totals over all units
 * and each unit's row. It then repeats for a member on the second, legacy client, whose GST
 * balance is the server's figure rather than one computed from due and received GST. openProfile
 * waits until the list holds the expected number of units and the member interest is filled,
 * because both fill after the screen opens. rows then keys the unit views by name, so the checks
 * do not depend on answer order.
 */
package com.brilerio.android.nativecustomerapp;

import static com.brilerio.android.nativecustomerapp.Shown.rs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.LoginActivity;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;
import com.brilerio.android.nativecustomerapp.activity.ProfileActivity;
import com.brilerio.android.nativecustomerapp.activity.ServerListActivty;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

/** The profile with each unit's amounts, the running totals, contact details and member interest. */
public class ProfileTest extends AppHarness {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the window's decor view, so the same helper serves the activity's own fields.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Opens the profile from home's menu and waits for every unit row and the member interest. */
    static ProfileActivity openProfile(MainActivity main, int units) {
        shadowOf(main).clickMenuItem(R.id.nav_profile);
        ProfileActivity profile = start(ProfileActivity.class, waitForStarted(main, ProfileActivity.class));
        RecyclerView list = profile.findViewById(R.id.listView);
        // The wait requires both the unit count and a non-empty interest, so none of the checks
        // below reads a half-filled screen.
        waitFor("units and interest", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == units
                && !text(profile, R.id.tv_Member_Interest).isEmpty());
        // waitForRows then waits for the list's child views, which rows reads.
        waitForRows(list);
        return profile;
    }

    /** Unit name -> its row, whatever order the answers came in. */
    static Map<String, View> rows(ProfileActivity profile) {
        RecyclerView list = profile.findViewById(R.id.listView);
        // A TreeMap sorts the names, so the key set prints as [A-101, B-202] whatever order the
        // adapter holds. Only the list's current child views are included.
        Map<String, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.put(text(list.getChildAt(i), R.id.tv_unit_nmae), list.getChildAt(i));
        return rows;
    }

    @Test
    public void profileShowsUnitsTotalsContactAndInterest() {
        ProfileActivity profile = openProfile(loginToHome("9876543210"), 2);
        assertEquals("Asha Rao", text(profile, R.id.tv_user_name));
        assertEquals("M1001", text(profile, R.id.tv_user_id));
        assertEquals("asha.rao@example.com", text(profile, R.id.tv_email_id));
        assertEquals("9876543210", text(profile, R.id.tv_mobile));
        assertEquals("Sunrise Residency", text(profile, R.id.tv_project));
        assertEquals("12 MG Road, Pune 411001", text(profile, R.id.tv_adreess_one));
        assertEquals(rs(12450), text(profile, R.id.tv_Member_Interest));
        // The server sends the sums with decimals ("5000000.00"). A-101 due 50,00,000 received 21,00,000; B-202 due 80,00,000 received 8,00,000.
        assertEquals(rs(13000000), text(profile, R.id.tv_total));
        // The total is 5000000 + 8000000 = 13000000. This field holds the received sum, 2100000 +
        // 800000 = 2900000, and the balance below is 13000000 - 2900000 = 10100000.
        assertEquals(rs(2900000), text(profile, R.id.tv_outstanding));
        assertEquals(rs(10100000), text(profile, R.id.tv_balance));

        Map<String, View> rows = rows(profile);
        assertEquals("[A-101, B-202]", rows.keySet().toString());
        View a = rows.get("A-101"), b = rows.get("B-202");
        assertEquals("2 BHK 850 1100", text(a, R.id.tv_unit_type) + " " + text(a, R.id.tv_carpet_area) + " " + text(a, R.id.tv_sale_area));
        assertEquals(rs(5000000), text(a, R.id.tv_due_amt));
        assertEquals(rs(2100000), text(a, R.id.tv_amt_received));
        assertEquals(rs(250000), text(a, R.id.tv_duegstamt));
        assertEquals(rs(105000), text(a, R.id.tv_gstamtreceived));
        // A-101's GST balance is due GST less GST received: 250000 - 105000 = 145000.
        assertEquals(rs(145000), text(a, R.id.tv_gst_blance));
        assertEquals(rs(8000000), text(b, R.id.tv_due_amt));
        assertEquals(rs(360000), text(b, R.id.tv_gst_blance));
        // B-202's principal balance is expected to show 10100000, the same figure as the overall
        // balance.
        assertEquals(rs(10100000), text(b, R.id.tv_principle_blance));
    }

    @Test
    public void legacyClientShowsTheServersGstBalance() {
        LoginActivity login = submitLogin("91", "9812345678");
        Intent listIntent = waitForStarted(login, ServerListActivty.class);
        ServerListActivty servers = start(ServerListActivty.class, listIntent);
        // Choosing the second server row and passing its result back by hand logs this member in
        // under the legacy client.
        waitForRows(servers.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main).performClick();
        shadowOf(login).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(servers).getResultIntent());
        OtpActivity otp = start(OtpActivity.class, waitForStarted(login, OtpActivity.class));
        enterOtp(otp, server.otpFor("9812345678"));
        MainActivity main = start(MainActivity.class, waitForStarted(otp, MainActivity.class));
        waitFor("user info", () -> main.userModelInfo != null);

        // This member has a single unit, C-303, so openProfile waits for exactly one row.
        View c = rows(openProfile(main, 1)).get("C-303");
        assertEquals(rs(175000), text(c, R.id.tv_duegstamt));
        assertEquals(rs(70000), text(c, R.id.tv_gstamtreceived));
        // The legacy server's own figure, not due GST less GST received (1,05,000).
        assertEquals(rs(52500), text(c, R.id.tv_gst_blance));
    }
}
