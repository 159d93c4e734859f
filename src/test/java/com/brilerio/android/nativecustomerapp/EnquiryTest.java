/*
 * Each test logs in, opens the enquiry form whose rows and source list come from the stub server,
 * and then either checks a failing check's toast or the record the stub stored. openEnquiry clicks
 * the menu, openedEnquiry waits for the form and the full source list, fill types every field, and
 * submitAndWaitForSave clicks submit, waits for the success dialog and looks the record up by
 * name. The static phone checks are tested without any screen.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.brilerio.android.nativecustomerapp.activity.LoginActivity;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;
import com.brilerio.android.nativecustomerapp.activity.ServerListActivty;
import com.brilerio.android.nativecustomerapp.fragment.EnquiryFormFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** The enquiry form the stub defines, its checks, and saving through Constants.firstSave. */
public class EnquiryTest extends AppHarness {
    /**
     * Every row the full form shows; tests assert that each is visible, or that a row left out is
     * gone.
     */
    private static final int[] ROWS = {R.id.ll_name, R.id.ll_email, R.id.ll_mobile, R.id.ll_porject_name, R.id.ll_city, R.id.ll_source, R.id.ll_comment};

    /** Opens the enquiry screen and waits for the form and its sources. */
    private static Spinner openEnquiry(MainActivity main, int sources) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_enquiry));
        return openedEnquiry(main, sources);
    }

    private static Spinner openedEnquiry(MainActivity main, int sources) {
        waitFor("enquiry form", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EnquiryFormFragment);
        Spinner source = main.findViewById(R.id.spacer_source);
        // The expected count differs by client: 4 for the first client's form and 5 for the one
        // reached through the server list.
        waitFor("sources", () -> source.getAdapter() != null && source.getAdapter().getCount() == sources);
        return source;
    }

    /**
     * Sets the six text fields in form order; the source spinner is set separately.
     */
    private static void fill(MainActivity main, String name, String email, String mobile, String project, String city, String comments) {
        type(main, R.id.et_name, name);
        type(main, R.id.et_email, email);
        type(main, R.id.et_mobile, mobile);
        type(main, R.id.actv_project_name, project);
        type(main, R.id.et_city, city);
        type(main, R.id.et_comments, comments);
    }

    private static Map<String, String> submitAndWaitForSave(MainActivity main, String name) {
        main.findViewById(R.id.btnSubmit).performClick();
        // Any alert dialog ends the wait, so the message is asserted next to make sure it is the
        // saved one.
        waitFor("saved message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Record Save  successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The name picks the record out of everything the shared stub kept under 873, since other
        // tests save there too; get fails if none matches.
        return server.saved("873").stream().filter(r -> name.equals(r.get("field15713"))).findFirst().get();
    }

    @Test
    public void formFromServerSuggestsProjectsAndSavesTheEnquiry() {
        MainActivity main = loginToHome("9876543210");
        Spinner source = openEnquiry(main, 4);
        for (int row : ROWS) assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        // Position 0 is the prompt that yields Please Select Source, so real sources start at 1.
        assertEquals("Walk-in", source.getAdapter().getItem(3));

        AutoCompleteTextView project = main.findViewById(R.id.actv_project_name);
        project.setText("e "); // the server matches "e" in both names, only one holds "e "
        waitFor("suggestion for e", () -> project.getAdapter().getCount() == 1);
        assertEquals("Sunrise Residency", project.getAdapter().getItem(0));
        // Typing sun into the project field asks for suggestions again, and the wait below expects
        // exactly one match.
        fill(main, "Meera Shah", "meera@example.com", "9123456780", "sun", "Pune", "Wants a 2 BHK");
        waitFor("project suggestions", () -> project.getAdapter().getCount() == 1);
        assertEquals("Sunrise Residency", project.getAdapter().getItem(0));
        // Picking the suggestion through its listener replaces the typed fragment with the full
        // name.
        project.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Sunrise Residency", project.getText().toString());
        // Position 2 is Newspaper, as the saved record shows.
        source.setSelection(2);
        Map<String, String> saved = submitAndWaitForSave(main, "Meera Shah");
        assertEquals("meera@example.com", saved.get("field33937"));
        assertEquals("9123456780", saved.get("field15715"));
        assertEquals("Sunrise Residency", saved.get("field15730"));
        assertEquals("Pune", saved.get("field34785"));
        assertEquals("Newspaper", saved.get("field31228"));
        assertEquals("Wants a 2 BHK", saved.get("field15716"));

        // Ok recreates home, which keeps the enquiry on screen and loads its form again.
        ActivityController<MainActivity> home = ReflectionHelpers.getField(shadowOf(main), "controller");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both a new instance and its user info, since main still refers to the old
        // activity.
        waitFor("home recreated", () -> home.get() != main && home.get().userModelInfo != null);
        MainActivity again = home.get();
        openedEnquiry(again, 4);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EnquiryFormFragment);
        for (int row : ROWS) assertEquals(View.VISIBLE, again.findViewById(row).getVisibility());
    }

    @Test
    public void formWithoutCityShowsNoCityRowAndSavesWithoutIt() {
        // For this mobile, login opens the client server list before the OTP screen.
        LoginActivity login = submitLogin("91", "9812345678");
        Intent listIntent = waitForStarted(login, ServerListActivty.class);
        ServerListActivty list = start(ServerListActivty.class, listIntent);
        // Child 1 picks the second client, whose form has no city row.
        waitForRows(list.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ll_main).performClick();
        // Robolectric does not return results between activities, so the picked client is handed
        // back to login by hand.
        shadowOf(login).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        OtpActivity otp = start(OtpActivity.class, waitForStarted(login, OtpActivity.class));
        enterOtp(otp, server.otpFor("9812345678"));
        MainActivity main = start(MainActivity.class, waitForStarted(otp, MainActivity.class));
        waitFor("user info", () -> main.userModelInfo != null);

        Spinner source = openEnquiry(main, 5);
        // With the city row hidden, the blank city below passes the checks and is saved as empty
        // text.
        assertEquals(View.GONE, main.findViewById(R.id.ll_city).getVisibility());
        fill(main, "Kiran Rao", "kiran@example.net", "8123456789", "Heritage Greens", "", "Call after 6");
        // Position 4 is Channel Partner in this client's five-entry list.
        source.setSelection(4);
        Map<String, String> saved = submitAndWaitForSave(main, "Kiran Rao");
        assertEquals("Channel Partner", saved.get("field31228"));
        assertEquals("", saved.get("field34785"));
    }

    @Test
    public void eachBlankOrBadFieldStopsWithItsMessageAndClearEmptiesTheForm() {
        MainActivity main = loginToHome("9876543210");
        Spinner source = openEnquiry(main, 4);
        // Each row breaks one field and keeps the others valid, in the order the form checks them,
        // with the expected toast last; a@b and 6123456780 pass the blank checks but fail the
        // format checks.
        String[][] steps = {
                {"", "a@b.in", "9123456780", "P", "C", "R", "Name cannot be blank"},
                {"N", "", "9123456780", "P", "C", "R", "Email cannot be blank"},
                {"N", "a@b", "9123456780", "P", "C", "R", "Invalid email address"},
                {"N", "a@b.in", "", "P", "C", "R", "Mobile cannot be blank"},
                {"N", "a@b.in", "6123456780", "P", "C", "R", "Phone number is invalid"},
                {"N", "a@b.in", "9123456780", "", "C", "R", "Project cannot be blank"},
                {"N", "a@b.in", "9123456780", "P", "", "R", "City cannot be blank"},
                {"N", "a@b.in", "9123456780", "P", "C", "R", "Please Select Source"},
                {"N", "a@b.in", "9123456780", "P", "C", "", "Comment cannot be blank"}};
        for (String[] s : steps) {
            fill(main, s[0], s[1], s[2], s[3], s[4], s[5]);
            // The source stays on a real entry except in the row that expects the source message.
            source.setSelection(s[6].equals("Please Select Source") ? 0 : 1);
            // Lets the text and selection callbacks settle before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.findViewById(R.id.btnSubmit).performClick();
            waitForToast(s[6]);
        }
        // None of the rejected submits, all named N, reached the stub.
        assertEquals(0, server.saved("873").stream().filter(r -> "N".equals(r.get("field15713"))).count());

        main.findViewById(R.id.btnClear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : new int[]{R.id.et_name, R.id.et_email, R.id.et_mobile, R.id.actv_project_name, R.id.et_city, R.id.et_comments})
            assertEquals("", ((android.widget.TextView) main.findViewById(id)).getText().toString());
        // Clear also returns the spinner to the prompt.
        assertEquals(0, source.getSelectedItemPosition());
    }

    @Test
    public void rowsTheFormLeavesOutAreNotChecked() {
        MainActivity main = loginToHome("9876543210");
        // Enquiry_Form holds the form id read when the screen opens; form 4502 has no email row.
        main.getSharedPreferences("customerpp", 0).edit().putString("Enquiry_Form", "4502").commit();
        Spinner source = openEnquiry(main, 4);
        assertEquals(View.GONE, main.findViewById(R.id.ll_email).getVisibility());
        fill(main, "Nisha Jain", "", "9123456780", "Lakeview Heights", "", "");
        source.setSelection(1);
        // The blank email is stored as empty text because the hidden row is not checked.
        assertEquals("", submitAndWaitForSave(main, "Nisha Jain").get("field33937"));

        // Without Name, Mobile and Source rows the enquiry goes to the server, which checks what firstSave marks mandatory.
        main.getSharedPreferences("customerpp", 0).edit().putString("Enquiry_Form", "4503").commit();
        // Opening the menu again reloads the form under the new id.
        shadowOf(main).clickMenuItem(R.id.nav_enquiry);
        main.getSupportFragmentManager().executePendingTransactions();
        // The email row showing again marks the new form as loaded.
        waitFor("form 4503", () -> main.findViewById(R.id.ll_email).getVisibility() == View.VISIBLE);
        fill(main, "", "nisha@example.in", "", "Lakeview Heights", "", "");
        // The count is taken first, so the refusal can be proved by an unchanged size.
        int before = server.saved("873").size();
        main.findViewById(R.id.btnSubmit).performClick();
        // The server refuses it (Party Name is mandatory there), and says so.
        waitForToast("Some thing wrong");
        assertEquals(before, server.saved("873").size());
    }

    @Test
    public void indianNumbersNeedTenDigitsFrom7To9OthersNineTo13PhoneCharacters() {
        // Ten digits starting with 9 pass; a leading 0, a first digit of 6, and nine or eleven
        // digits fail.
        assertTrue(EnquiryFormFragment.isValid("9876543210"));
        // A 0/91 prefix before the ten digits is also accepted.
        assertTrue(EnquiryFormFragment.isValid("0/919876543210"));
        assertFalse(EnquiryFormFragment.isValid("09876543210"));
        assertFalse(EnquiryFormFragment.isValid("6876543210"));
        assertFalse(EnquiryFormFragment.isValid("987654321"));
        assertFalse(EnquiryFormFragment.isValid("98765432109"));

        // Nine to thirteen characters pass, including a leading plus; eight or fourteen characters
        // fail, and so do letters.
        assertTrue(EnquiryFormFragment.isValidMobile("123456789"));
        assertTrue(EnquiryFormFragment.isValidMobile("+15551234567"));
        assertFalse(EnquiryFormFragment.isValidMobile("12345678"));
        assertFalse(EnquiryFormFragment.isValidMobile("12345678901234"));
        assertFalse(EnquiryFormFragment.isValidMobile("abcdefghij"));
        assertFalse(EnquiryFormFragment.isValidMobile("555-CALL-NOW"));
    }

    @Test
    public void leavingBeforeTheFormFailsToLoadDoesNotCrash() {
        MainActivity main = loginToHome("9876543210");
        serverUnreachable(main);
        // The test only needs to finish without an exception from a callback reaching the fragment
        // that was left.
        leaveBeforeAnswers(main, R.id.nav_enquiry);
    }
}
