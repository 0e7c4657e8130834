/*
 * Starts the preview and more-apps screens directly and checks what their buttons hand to the
 * system: the shown bitmap, the wallpaper, the JPEG file written, the chooser and store intents,
 * and whether the screen finishes. The two bitmaps placed in SaveFinalImageBitmapDraronor differ
 * in size, so identity checks tell which one a screen used. Save and Share write real files, so
 * the fields snapshot the app folder before each test, and the @After method removes only what the
 * test added, including any folders that had to be created.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The screens from other versions, started by an intent as the host starts any declared screen. */
public class OtherScreensTest extends AppTest {

    /**
     * Different sizes, so the two bitmaps can never be mistaken for each other.
     */
    private final Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    private final Bitmap second = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
    private final File dir = new File(RuntimeEnvironment.getApplication().getString(R.string.app_file_path));
    private final boolean dirWasThere = dir.exists();
    /**
     * The names present before the test; anything else found later was written by the test.
     */
    private final List<String> had = Arrays.asList(dirWasThere ? dir.list() : new String[0]);
    /**
     * The initializer below walks up to the outermost ancestor that does not exist yet, the
     * highest folder the screen will have to create; it is dir itself when its parent exists. It
     * needs at least one existing ancestor, or getParentFile eventually returns null.
     */
    private File top = dir;

    {
        while (!top.getParentFile().exists()) top = top.getParentFile();
    }

    /** Deletes the files Save and Share wrote, and the folders the screen made for them. */
    @After
    public void deleteWhatTheTestMade() {
        for (File f : newFiles()) f.delete();
        // Only when the folder was not there before: it deletes dir and then each parent, and
        // stops when a delete fails because something else is inside or once top has been removed.
        // The loop has an empty body.
        for (File f = dir; !dirWasThere && f.delete() && !f.equals(top); f = f.getParentFile()) ;
    }

    private List<File> newFiles() {
        List<File> files = new ArrayList<>();
        // An empty list when the folder does not exist.
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) if (!had.contains(f.getName())) files.add(f);
        return files;
    }

    private PreviewActivityDraronor preview(Intent intent) {
        // Both bitmaps must be in the singleton before the screen is built, because the tests
        // expect it to show one of them as soon as setup is done.
        SaveFinalImageBitmapDraronor.getInstance().setFirstBitmap(first);
        SaveFinalImageBitmapDraronor.getInstance().setSecondBitmap(second);
        return Robolectric.buildActivity(PreviewActivityDraronor.class, intent).setup().get();
    }

    private static void endTheWait() throws InterruptedException {
        // Waits for every thread with that name to end, then runs what it posted to the main
        // looper, such as dismissing the dialog.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("MagentoBackground")) t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity activity, View view) {
        view.performClick();
        // Null when the click started no activity; otherwise the intent is taken off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void previewShowsTheSecondBitmapOrTheFirstForTheCamera() {
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("DG_CAM", "DG_CAM")}) {
            ImageView image = preview(intent).findViewById(R.id.imgImage);
            // Without the DG_CAM extra the screen shows the second bitmap, and with it the first.
            assertSame(intent.hasExtra("DG_CAM") ? first : second, ((BitmapDrawable) image.getDrawable()).getBitmap());
        }
    }

    @Test
    public void wallpaperSetsTheImageAndSaysSoInTheCustomToast() {
        PreviewActivityDraronor activity = preview(new Intent());
        activity.findViewById(R.id.btnWallpaper).performClick();
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(second));
        // The toast uses a custom layout, so its text is read from the toastText view, not from
        // the toast's own message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("Wallpaper set successfully", text.getText().toString());
    }

    @Test
    public void saveWritesOneJpegAndShowsSavingUntilTheWaitEnds() throws Exception {
        preview(new Intent()).findViewById(R.id.btnSave).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saving...", shadowOf(dialog).getMessage().toString());
        // The file is already written while the dialog is still up, before the wait ends.
        assertEquals(1, newFiles().size());
        byte[] jpeg = Files.readAllBytes(newFiles().get(0).toPath());
        // FF D8 is the start-of-image marker that every JPEG begins with.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        endTheWait();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheSavedJpegThroughAChooser() {
        PreviewActivityDraronor activity = preview(new Intent());
        Intent chooser = click(activity, activity.findViewById(R.id.btnShare));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        assertEquals(1, newFiles().size());
        // Share saves the picture first and sends a file URI to that one new file.
        assertEquals(Uri.fromFile(newFiles().get(0)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void previewBackFinishes() {
        PreviewActivityDraronor activity = preview(new Intent());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsGridsShowEachAppAndOpenItsStoreLink() {
        MoreappsActivityDraronor activity = Robolectric.buildActivity(MoreappsActivityDraronor.class).setup().get();
        int icon = 1;
        // icon keeps counting across both grids, so item i of grid2 is expected to use aicon(11 +
        // i).
        for (int id : new int[]{R.id.grid1, R.id.grid2}) {
            GridView grid = activity.findViewById(id);
            assertEquals(10, grid.getAdapter().getCount());
            for (int i = 0; i < 10; i++, icon++) {
                View item = grid.getAdapter().getView(i, null, grid);
                ImageView image = item.findViewById(R.id.grid_image);
                String name = ((TextView) item.findViewById(R.id.grid_text)).getText().toString();
                assertEquals(activity.getResources().getIdentifier("aicon" + icon, "drawable", activity.getPackageName()),
                        shadowOf(image.getDrawable()).getCreatedFromResId());
                // Each link is built from the item's shown name with spaces and hyphens removed,
                // so a name like Ab-C d gives AbCd.
                assertEquals("https://play.google.com/store/apps/details?id=com.draronor." + name.replaceAll("[ -]", "")
                        + ".vq1&hl=en", click(activity, image).getDataString());
            }
        }
    }

    @Test
    public void moreAppsRateOpensThisAppBackStaysCancelCloses() {
        MoreappsActivityDraronor activity = Robolectric.buildActivity(MoreappsActivityDraronor.class).setup().get();
        Intent rate = click(activity, activity.findViewById(R.id.rateBtn));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
        // Back alone must leave the screen open; only Cancel finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
