/*
 * Checks the home screen after login and two MobileField helpers that read the session stored in
 * the "customerpp" preferences. Home must show the user's name, store the member code as username,
 * open the work progress fragment first, and pass the user model as JSON to the profile screen.
 * comboField is run off the test's main thread, and replacesqllistapp is fed plain text and an ISO
 * date-time.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.ProfileActivity;
import com.brilerio.android.nativecustomerapp.fragment.WorkProgressFragment;
import com.brilerio.android.nativecustomerapp.model.DropDownTypeModel;
import com.brilerio.android.nativecustomerapp.model.UserModel;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.brilerio.android.nativecustomerapp.utils.MobileField;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Executors;

/** Home, and MobileField reading the session's preferences. */
public class MainActivityTest extends AppHarness {

    @Test
    public void homeShowsUserAndOpensScreensFromMenu() {
        MainActivity main = loginToHome("9876543210");
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        SharedPreferences prefs = main.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        assertEquals("M1001", prefs.getString("username", ""));
        // Enquiry_Form must equal the value held by the activity's own user model, whatever the
        // stub sends.
        assertEquals(main.userModelInfo.getEnquiry_Form(), prefs.getString("Enquiry_Form", ""));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WorkProgressFragment);

        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_profile));
        UserModel passed = JsonUtil.jsonToObject(waitForStarted(main, ProfileActivity.class).getStringExtra("userModelInfo"), UserModel.class);
        assertEquals("M1001", passed.getUsername());
    }

    @Test
    public void comboFieldReadsTheSessionPreferences() throws Exception {
        MainActivity main = loginToHome("9876543210");
        // comboField runs on a separate single-thread executor and is awaited with get(). Its
        // first item must be the "< select >" placeholder.
        List<DropDownTypeModel> sources = Executors.newSingleThreadExecutor()
                .submit(() -> MobileField.comboField(main, "31228")).get();
        assertEquals("< select >", sources.get(0).getDisplay());
    }

    @Test
    public void sqlValuesKeepPlainTextAndTurnIsoDatesIntoDayMonthYear() {
        MainActivity main = loginToHome("9876543210");
        EditText field = new EditText(main);
        String[] values = {"Asha Rao", "A-Tower", "2005-12-29T10:30"};
        // Expected values are URL-encoded: the space becomes %20. The ISO date-time
        // 2005-12-29T10:30 is reordered to 29/12/2005 10:30 before encoding, so "/" becomes %2F
        // and ":" becomes %3A, while A-Tower passes through unchanged.
        String[] sent = {"Asha%20Rao", "A-Tower", "29%2F12%2F2005%2010%3A30"};
        for (int i = 0; i < values.length; i++) {
            field.setText(values[i]);
            // For these fixed arguments every case expects the same tail after the encoded value;
            // only the value part differs.
            assertEquals(sent[i] + "@j@@jj@", MobileField.replacesqllistapp(main, "0", "", "x@@a/b/;y;", true, field));
        }
    }
}
