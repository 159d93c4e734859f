package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilerio.android.nativecustomerapp.activity.FullImageViewActivity;
import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.activity.ProjectDetailsTwoActivity;
import com.brilerio.android.nativecustomerapp.activity.ProjectDetailsTwowebviewActivity;
import com.brilerio.android.nativecustomerapp.activity.ProjectsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The client's projects and, for the chosen one, its sections. */
public class ProjectsTest extends AppHarness {

    private static ProjectsActivity openProjects() {
        MainActivity main = loginToHome("9876543210");
        assertTrue(shadowOf(main).clickMenuItem(R.id.nav_projects));
        ProjectsActivity projects = start(ProjectsActivity.class, waitForStarted(main, ProjectsActivity.class));
        ListView sections = projects.findViewById(R.id.listView);
        waitFor("sections", () -> sections.getAdapter() != null && sections.getCount() > 0);
        return projects;
    }

    @Test
    public void chosenProjectShowsGalleryPaymentPlanAndOpensSections() {
        ProjectsActivity projects = openProjects();
        Spinner spinner = projects.findViewById(R.id.spinner);
        assertEquals("Lakeview Heights", spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        ListView sections = projects.findViewById(R.id.listView);
        waitFor("Lakeview sections", () -> sections.getCount() == 5);

        assertTrue(texts(waitForRows(projects.findViewById(R.id.recyclerView))).contains("20:80 Plan"));
        ViewPager gallery = projects.findViewById(R.id.viewPager);
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 600);
        assertEquals(1, gallery.getChildCount());
        gallery.getChildAt(0).findViewById(R.id.image).performClick();
        Intent image = waitForStarted(projects, FullImageViewActivity.class);
        assertEquals("Lake View", image.getStringExtra("decp"));
        assertTrue(image.getStringExtra("imageUrl").endsWith("/strategicerp/uploadsdemo/Folder1807/facade.png"));

        sections.performItemClick(null, 1, 1);
        ProjectDetailsTwoActivity plans = start(ProjectDetailsTwoActivity.class, waitForStarted(projects, ProjectDetailsTwoActivity.class));
        assertTrue(texts(waitForRows(plans.findViewById(R.id.recyclerView))).contains("2 BHK Lake Facing"));

        sections.performItemClick(null, 4, 4);
        ProjectDetailsTwowebviewActivity video = start(ProjectDetailsTwowebviewActivity.class,
                waitForStarted(projects, ProjectDetailsTwowebviewActivity.class));
        assertEquals(View.VISIBLE, video.findViewById(R.id.webView1).getVisibility());
    }

    @Test
    public void planFileWithoutExtensionIsListedAndDownloads() {
        ProjectsActivity projects = openProjects();
        RecyclerView plans = waitForRows(projects.findViewById(R.id.recyclerView));
        assertEquals(List.of("Construction Linked Plan", "Flexi Plan"), texts(plans));
        plans.getChildAt(1).findViewById(R.id.iv_image).performClick();
        DownloadManager downloads = (DownloadManager) projects.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("Flexi Plan", request.getDestination().getLastPathSegment());
        assertTrue(request.getUri().toString().endsWith("/uploadsdemo/Folder3566/flexi_plan"));
    }

    @Test
    public void sectionsRouteByTitleAndData() {
        ProjectsActivity projects = openProjects();
        ListView sections = projects.findViewById(R.id.listView);
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < sections.getCount(); i++) {
            sections.performItemClick(null, i, i);
            Intent next = shadowOf(projects).getNextStartedActivity();
            String title = (String) sections.getItemAtPosition(i);
            if (next != null) {
                assertEquals(title, next.getStringExtra("title"));
            }
            opened.put(title, next == null ? "-" : next.getComponent().getShortClassName().replace(".activity.", ""));
        }
        assertEquals("{Amenities=ProjectDetailsTwoActivity, Floor Plan=ProjectDetailsTwoActivity, Gallary=ProjectDetailsTwoActivity, "
                + "Payment Plan=-, Video=ProjectDetailsTwowebviewActivity, Location=ProjectDetailsTwowebviewActivity}", opened.toString());
    }
}
