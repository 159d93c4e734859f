/*
 * Covers submitting a mobile number on the login screen. A number registered with one client goes
 * straight to the OTP screen, and that client's server URL and country are stored in the
 * "customerpp" preferences. A number found under two clients goes through the server list, whose
 * picked row comes back as an activity result. A country code other than 91 is sent together with
 * the number. Unknown numbers and empty fields must produce toasts and start nothing.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.LoginActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;
import com.brilerio.android.nativecustomerapp.activity.ServerListActivty;

import org.junit.Test;

/** Log in by mobile, through the directory lookup and the OTP request. */
public class LoginTest extends AppHarness {

    @Test
    public void launcherShowsItsInputFields() {
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.et_mobile).getVisibility());
        // The country code field starts filled with 91.
        assertEquals("91", ((android.widget.EditText) login.findViewById(R.id.et_country_code)).getText().toString());
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void mobileOfOneClientReachesOtpScreen() {
        LoginActivity login = submitLogin("91", "9876543210");
        Intent otp = waitForStarted(login, OtpActivity.class);
        assertEquals("91", otp.getStringExtra("countryCode"));
        assertEquals("9876543210", otp.getStringExtra("mobileNumber"));
        assertEquals("demo", otp.getStringExtra("cloudCode"));
        assertFalse(otp.getStringExtra("imgUrl").isEmpty());
        SharedPreferences prefs = login.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // The stored client URL is the test server's base URL plus "strategicerp/". The stub then
        // holds an OTP for the bare ten-digit number.
        assertEquals(server.baseUrl() + "strategicerp/", prefs.getString("Client_Server_URL", ""));
        assertEquals("91", prefs.getString("Client_Country", ""));
        assertNotNull(server.otpFor("9876543210"));
    }

    @Test
    public void mobileOfTwoClientsPicksTheSecondInServerList() {
        LoginActivity login = submitLogin("91", "9812345678");
        Intent listIntent = waitForStarted(login, ServerListActivty.class);
        ServerListActivty list = start(ServerListActivty.class, listIntent);
        RecyclerView rows = waitForRows(list.findViewById(R.id.recyclerView));
        assertEquals(2, rows.getAdapter().getItemCount());
        // Clicking the second row finishes the list with RESULT_OK. Robolectric does not deliver
        // that result itself, so it is passed to the login screen by hand before the OTP screen
        // can start with the second client's cloud code.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(login).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("legacy", waitForStarted(login, OtpActivity.class).getStringExtra("cloudCode"));
    }

    @Test
    public void otherCountryCodesSendCodeAndNumber() {
        // The leading "+" is stripped from the country code. For code 1 the OTP is requested under
        // code and number joined, 1 + 5551234567 giving 15551234567, while for 91 it is keyed by
        // the number alone.
        LoginActivity login = submitLogin("+1", "5551234567");
        assertEquals("1", waitForStarted(login, OtpActivity.class).getStringExtra("countryCode"));
        assertNotNull(server.otpFor("15551234567"));
    }

    @Test
    public void unknownMobileAndEmptyFieldsGetMessages() {
        LoginActivity unknown = submitLogin("91", "9000000001");
        waitForToast("Mobile number not registered");
        // For the unknown number the toast is shown and no activity may be started.
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // Each empty-field case fills the other field validly, so the toast names exactly the
        // field that was left empty.
        submitLogin("91", "");
        waitForToast("Please Enter Mobile Number");
        submitLogin("", "9876543210");
        waitForToast("Please Enter Country Code");
    }
}
