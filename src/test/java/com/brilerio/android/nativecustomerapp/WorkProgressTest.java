package com.brilerio.android.nativecustomerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.activity.MainActivity;
import com.brilerio.android.nativecustomerapp.adapter.WorkProgressAdapter;
import com.brilerio.android.nativecustomerapp.model.WorkProgressModel;
import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Work progress of each unit, photos opened in the gallery through the adapter's loaders. */
public class WorkProgressTest extends AppHarness {

    private static ImageView image(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ImageView) found.get(0);
    }

    @Test
    public void unitRowsShowProgressAndPhotosOpenInGallery() {
        MainActivity main = loginToHome("9876543210");
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        RecyclerView rows = waitForRows(screen.findViewById(R.id.recyclerView));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(List.of("Excavation completed", "Completed", "10%", "Date", "01-03-2023", "View photos"), texts(rows.getChildAt(0)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ll_image).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(R.id.ll_image).getVisibility());

        rows.getChildAt(1).findViewById(R.id.tv_clicke).performClick();
        Intent galleryIntent = waitForStarted(main, ImageGalleryActivity.class);
        String folder = server.baseUrl() + "strategicerp/uploadsdemo/Folder371/";
        assertEquals(List.of(folder + "wp_excavation.png", folder + "wp_slab.png"), galleryIntent.getStringArrayListExtra("KEY_IMAGES"));
        ImageGalleryActivity gallery = start(ImageGalleryActivity.class, galleryIntent);
        waitFor("thumbnails", () -> image(gallery, "thumbnail 0").getDrawable() != null && image(gallery, "thumbnail 1").getDrawable() != null);

        image(gallery, "thumbnail 1").performClick();
        Intent fullIntent = waitForStarted(gallery, FullScreenImageGalleryActivity.class);
        assertEquals(1, fullIntent.getIntExtra("KEY_POSITION", -1));
        FullScreenImageGalleryActivity full = start(FullScreenImageGalleryActivity.class, fullIntent);
        waitFor("full screen image", () -> image(full, "full screen image").getDrawable() != null);

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        waitFor("B-202 rows", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Foundation work", waitForRows(rows).getChildAt(0).<TextView>findViewById(R.id.tv_particulars).getText().toString());
    }

    @Test
    public void onlyMidnightDatesAreShownOthersGiveNA() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] cases = {{"2024-02-10 00:00:00", "10-02-2024"}, {"2024-02-10 00:00:00.0", "10-02-2024"},
                {"2024-02-10 18:30:00", "NA"}, {"2024-02-10", "NA"}, {"", "NA"}};
        List<WorkProgressModel> models = new ArrayList<>();
        for (String[] c : cases) {
            WorkProgressModel m = new WorkProgressModel();
            m.setDATE(c[0]);
            models.add(m);
        }
        WorkProgressAdapter adapter = new WorkProgressAdapter(activity, models);
        for (int i = 0; i < cases.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(cases[i][0], cases[i][1], holder.itemView.<TextView>findViewById(R.id.tv_due_date).getText().toString());
        }
    }

    @Test
    public void leavingBeforeAFailedLoadDoesNotCrash() {
        MainActivity main = loginToHome("9876543210");
        serverUnreachable(main);
        leaveBeforeAnswers(main, R.id.nav_work_progress);
    }
}
