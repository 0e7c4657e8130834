/*
 * Robolectric tests for the start screen. JUnit makes a new instance per test method, so each test
 * gets a fresh StartActivity. click() taps a view and returns the next intent the activity
 * started. The tests check where each button leads, that My Work creates the app folder, and that
 * the ad banner leaves the buttons visible.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartActivityTest extends AppTest {

    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the tap started nothing, so a wrong id fails in the caller with
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startButtonAndRowOpenTheCameraScreen() {
        for (int id : new int[]{R.id.btnSelect, R.id.btnStart}) {
            assertEquals(CameraPhotoSuitActivity.class.getName(), click(id).getComponent().getClassName());
        }
    }

    @Test
    public void myWorkMakesTheAppFolderAndOpensTheList() {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_folder));
        // The folder must not exist until My Work is tapped.
        assertFalse(folder.exists());
        Intent intent = click(R.id.btnMyWork);
        assertTrue(folder.isDirectory());
        assertEquals(ViewFilesActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rateUsOpensThisPackagesStorePage() {
        Intent intent = click(R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.draronor.jacketmenphotosuit.vq1",
                intent.getDataString());
    }

    @Test
    public void moreAppsOpensTheMakersPage() {
        Intent intent = click(R.id.btnMoreApps);
        assertEquals(activity.getString(R.string.more_apps_url), intent.getDataString());
    }

    @Test
    public void theBannerLandsInItsLayoutAndLeavesTheButtonsRoom() {
        LinearLayout ads = activity.findViewById(R.id.linerads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Idling the main looper runs posted layout work, so the heights checked below are real.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.btnSelect, R.id.btnWork, R.id.btnRate, R.id.btnMore}) {
            View button = activity.findViewById(id);
            assertTrue(button.isShown() && button.getHeight() > 0);
        }
    }
}
