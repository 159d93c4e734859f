/*
 * Walks one login through the OTP screen. An empty entry and a wrong code each produce a toast and
 * start nothing. The right code starts home and leaves the auth token, cloud code, mobile number
 * and client image URL in the "customerpp" preferences. The same code entered again on a fresh
 * screen is refused.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;

import org.junit.Test;

/** The OTP is checked, the session stored and the device registered before home opens. */
public class OtpTest extends AppHarness {

    @Test
    public void wrongThenRightOtpReachesHome() {
        Intent toOtp = waitForStarted(submitLogin("91", "9876543210"), OtpActivity.class);
        OtpActivity otp = start(OtpActivity.class, toOtp);
        String code = server.otpFor("9876543210");
        enterOtp(otp, "");
        waitForToast("Please Enter OTP");
        // The wrong code is chosen against the real one, so it differs whichever code the stub
        // issued.
        enterOtp(otp, code.equals("0000") ? "1111" : "0000");
        waitForToast("OTP does not match!");
        assertNull(shadowOf(otp).getNextStartedActivity());

        enterOtp(otp, code);
        waitForStarted(otp, MainActivity.class);
        SharedPreferences prefs = otp.getSharedPreferences("customerpp", Context.MODE_PRIVATE);
        // The token's value is not fixed, so only its presence is checked.
        assertFalse(prefs.getString("auth_token", "").isEmpty());
        assertEquals("demo", prefs.getString("cloudCode", ""));
        assertEquals("9876543210", prefs.getString("mobile", ""));
        assertFalse(prefs.getString("clientImageUrl", "").isEmpty());

        // The code is used up: the server's plain-text answer is shown, and the screen stays.
        OtpActivity again = start(OtpActivity.class, toOtp);
        // The second screen comes from the same intent and receives the code already used.
        enterOtp(again, code);
        waitForToast("OTP expired, please request a new one");
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
