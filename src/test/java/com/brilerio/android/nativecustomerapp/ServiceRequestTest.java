package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.ServiceRequestActivity;
import com.brilerio.android.nativecustomerapp.fragment.ServiceRequestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A unit's service requests, and raising a new one. */
public class ServiceRequestTest extends AppHarness {

    private static View openRequests(MainActivity main, Fragment previous) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_service_requests));
        Fragment[] shown = new Fragment[1];
        waitFor("service requests", () -> (shown[0] = main.getSupportFragmentManager().findFragmentById(R.id.container))
                instanceof ServiceRequestFragment && shown[0] != previous);
        return shown[0].getView();
    }

    private static ServiceRequestActivity loadedForm(Intent intent) {
        ServiceRequestActivity form = start(ServiceRequestActivity.class, intent);
        TextView project = form.findViewById(R.id.tv_project);
        waitFor("project name", () -> project.getText().toString().equals("Sunrise Residency"));
        return form;
    }

    @Test
    public void raisedRequestIsListedForItsUnit() {
        MainActivity main = loginToHome("9876543210");
        View screen = openRequests(main, null);
        assertTrue(texts(waitForRows(screen.findViewById(R.id.recyclerView))).contains("SR-101"));
        screen.findViewById(R.id.fab_request).performClick();
        Intent opened = waitForStarted(main, ServiceRequestActivity.class);
        assertEquals("A-101", opened.getStringExtra("unit"));

        ServiceRequestActivity form = loadedForm(opened);
        type(form, R.id.et_remark, "Kitchen tap leaking");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor("saved", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Record Save  successfully", shadowOf(saved).getMessage().toString());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("form to close", form::isFinishing);

        List<Map<String, String>> records = server.saved("1604");
        Map<String, String> record = records.get(records.size() - 1);
        assertEquals(List.of("M1001", "A-101", "Sunrise Residency", "Kitchen tap leaking"), List.of(record.get("field33830"),
                record.get("field33831"), record.get("field33833"), record.get("field31340")));
        assertEquals("Auto", record.get("field31360"));
        assertTrue(record.keySet().containsAll(List.of("userid", "changevalues", "dcombomasterid", "fieldid", "columnid", "reportid")));
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(texts(waitForRows(openRequests(main, first).findViewById(R.id.recyclerView))).contains("Kitchen tap leaking"));
    }

    @Test
    public void refusedSaveLeavesTheFormOpen() {
        MainActivity main = loginToHome("9876543210");
        int before = server.saved("1604").size();
        // As the list opens the form while no unit is selected: the server requires a unit.
        ServiceRequestActivity form = loadedForm(new Intent(main, ServiceRequestActivity.class)
                .putExtra("unit", "").putExtra("membercode", "M1001"));
        type(form, R.id.et_remark, "No unit");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("refusal", () -> !progress.isShowing());
        assertEquals("Some thing wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(before, server.saved("1604").size());
    }
}
