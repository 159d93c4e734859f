/*
 * Shared base for the app tests: one stub ERP server per sandbox, a polling wait that drives the
 * main looper while network threads run, and helpers that click through the login, OTP and home
 * screens. Tests chain submitLogin, waitForStarted and start to move from screen to screen, since
 * Robolectric does not launch started activities by itself. waitFor gates every assertion that
 * depends on an asynchronous answer. texts and waitForRows turn laid-out views into strings for
 * equality checks.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.LoginActivity;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app's screens under Robolectric against the stub ERP server, started once per sandbox
 * before the app reads the directory URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Port 0 lets the system pick a free port, so baseUrl carries the real one.
     */
    public static final StubServer server = StubServer.start("127.0.0.1", 0);

    static {
        System.setProperty("customerapp.directory.url", server.baseUrl());
    }

    /** Lets the main looper and the app's network threads run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time because the answers being waited on come from
        // real threads and sockets.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Advances the looper clock 50 ms so posted and delayed main-thread tasks run, then
            // the short real sleep gives background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the last callback queued, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent waitForStarted(Activity from, Class<?> target) {
        // A one-element array because the lambda can only assign into an effectively final
        // variable.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start can be taken only
        // once.
        waitFor(target.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(target.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static void waitForToast(String text) {
        // Only the latest toast counts; if another toast replaces the expected one first, this
        // times out.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Login screen filled in and sent: returns it, waiting on the server lookups. */
    public static LoginActivity submitLogin(String countryCode, String mobile) {
        // The caller waits for the next screen with waitForStarted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_country_code, countryCode);
        type(login, R.id.et_mobile, mobile);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Types the code into OtpActivity's OtpView and sends it. */
    public static void enterOtp(OtpActivity otp, String code) {
        // OtpView keeps its edit text as child 0, and this cast relies on that.
        ViewGroup otpView = otp.findViewById(R.id.otp_view);
        ((EditText) otpView.getChildAt(0)).setText(code);
        otp.findViewById(R.id.btnLogin).performClick();
    }

    /** The whole login of an Indian mobile known to one client, up to a loaded home screen. */
    public static MainActivity loginToHome(String mobile) {
        LoginActivity login = submitLogin("91", mobile);
        OtpActivity otp = start(OtpActivity.class, waitForStarted(login, OtpActivity.class));
        // The stub server hands out the code it issued for this mobile, so no SMS is read.
        enterOtp(otp, server.otpFor(mobile));
        MainActivity main = start(MainActivity.class, waitForStarted(otp, MainActivity.class));
        // userModelInfo turning non-null marks the home screen's user lookup as done.
        waitFor("user info", () -> main.userModelInfo != null);
        return main;
    }

    /** Waits until the list shows at least one row, laid out. */
    public static RecyclerView waitForRows(RecyclerView list) {
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay views out, so the list is measured at 1080 wide and up to 4000
        // tall, then placed, which makes it bind its visible rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        assertNotNull(list.getChildAt(0));
        return list;
    }

    /** The stored client server stops answering (nothing listens on port 1), as when the network drops. */
    public static void serverUnreachable(Activity activity) {
        // commit writes synchronously, so the next request already reads the unreachable URL; mode
        // 0 is private mode.
        activity.getSharedPreferences("customerpp", 0).edit().putString("Client_Server_URL", "http://127.0.0.1:1/").commit();
    }

    /**
     * Opens the screen, starts the load of its first unit (unit screens load on their spinner's selection), leaves it at
     * once for the EMI calculator, which calls no server, and then lets the answers to the left screen arrive (a callback
     * that throws fails the test).
     */
    public static void leaveBeforeAnswers(MainActivity main, int screen) {
        shadowOf(main).clickMenuItem(screen);
        // Forces the pending fragment replacement to run now, so the container holds the opened
        // screen.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment left = main.getSupportFragmentManager().findFragmentById(R.id.container);
        if (left instanceof AdapterView.OnItemSelectedListener)
            ((AdapterView.OnItemSelectedListener) left).onItemSelected(left.getView().findViewById(R.id.spinner), null, 0, 0);
        shadowOf(main).clickMenuItem(R.id.nav_emi);
        main.getSupportFragmentManager().executePendingTransactions();
        long end = System.currentTimeMillis() + 1000;
        // The time-only condition keeps waitFor driving the looper for a full second, so late
        // callbacks reach the fragment that was left.
        waitFor("answers to the left screen", () -> System.currentTimeMillis() > end);
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first and pre-order; buttons and edit texts are TextViews, so their
        // labels are included too.
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
