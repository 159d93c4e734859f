/*
 * Opens the payment schedule fragment from home's menu and checks the first unit's four schedule
 * rows. It then follows one demand letter through the system DownloadManager: the click queues a
 * request, the test finds it by the id from a query, marks it successful and broadcasts completion
 * so the screen toasts. A second member, whose second unit has no schedule, must get an empty list
 * with the shimmer hidden and no toast. The last test cuts the server off and leaves before the
 * failed load returns.
 */
package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.OtpActivity;
import com.brilerio.android.nativecustomerapp.fragment.PaymentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The payment schedule of a unit and its demand letters. */
public class PaymentScheduleTest extends AppHarness {

    private static View openSchedule(MainActivity main) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_payment_schedule));
        Fragment[] shown = new Fragment[1];
        // The fragment is caught in a one-element array because a lambda can only read effectively
        // final locals. Assigning inside the condition keeps the exact fragment the wait succeeded
        // on.
        waitFor("schedule", () -> (shown[0] = main.getSupportFragmentManager().findFragmentById(R.id.container)) instanceof PaymentFragment);
        return shown[0].getView();
    }

    @Test
    public void unitScheduleQueuesItsDemandLetter() {
        MainActivity main = loginToHome("9876543210");
        RecyclerView list = waitForRows(openSchedule(main).findViewById(R.id.recyclerView));
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of("On Booking", "10.0%", "10-01-2023")));

        list.getChildAt(0).findViewById(R.id.ll_down_load).performClick();
        waitForToast("Downloading Started.");
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request is looked up by the id in the query cursor, so the broadcast below carries
        // the same id the screen got when it queued the download.
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest letter = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("Demand Letter", letter.getTitle().toString());
        assertTrue(letter.getUri().toString().startsWith(server.baseUrl() + "strategicerp/sendMailReport.do?actn=PrintData"));
        // The URI must reach the stub's print endpoint with report id 5101. The trailing "&" rules
        // out 5101 being only the prefix of a longer id.
        assertTrue(letter.getUri().toString().contains("reportid=5101&"));

        // The shadow does not finish downloads on its own. The status is set to successful and
        // ACTION_DOWNLOAD_COMPLETE is broadcast by hand with that id, and the screen answers with
        // the success toast.
        letter.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitForToast("Your file is downloaded successfully");
    }

    @Test
    public void unitWithoutScheduleShowsAnEmptyList() {
        // This member logs in by hand with the +1 number and its joined OTP key. The menu is used
        // only after home's user model has loaded.
        OtpActivity otp = start(OtpActivity.class, waitForStarted(submitLogin("+1", "5551234567"), OtpActivity.class));
        enterOtp(otp, server.otpFor("15551234567"));
        MainActivity main = start(MainActivity.class, waitForStarted(otp, MainActivity.class));
        waitFor("user info", () -> main.userModelInfo != null);
        View screen = openSchedule(main);
        RecyclerView list = waitForRows(screen.findViewById(R.id.recyclerView));
        Spinner units = screen.findViewById(R.id.spinner);
        assertEquals("D-401", units.getItemAtPosition(1));
        units.setSelection(1);
        // Picking D-401 must empty the list. The absent toast shows that an empty schedule is not
        // reported as an error.
        waitFor("empty schedule", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, screen.findViewById(R.id.shimmer_view_container).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeAFailedLoadDoesNotCrash() {
        MainActivity main = loginToHome("9876543210");
        // With the server unreachable the load fails. Leaving before that failure arrives must not
        // throw.
        serverUnreachable(main);
        leaveBeforeAnswers(main, R.id.nav_payment_schedule);
    }
}
