/*
 * Robolectric tests for the saved-images list and the DoneActivity pager it opens. The tests write
 * PNGs into the app folder under external storage, open the list and idle the main looper so its
 * AsyncTask loading and layout finish. tap() then builds DoneActivity from the intent a cell tap
 * started. The list's imagePaths and activity are static, so each test clears them first. The
 * remaining helpers read the current page's bitmap, swipe the pager and tap Done's buttons.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class ViewFilesActivityTest extends AppTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_folder));
    private ViewFilesActivity list;
    private DoneActivity done;

    @Before
    public void runTasksInline() {
        // Runs AsyncTask work on the calling thread, so loading completes within idle() instead of
        // on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewFilesActivity.imagePaths.clear();
        ViewFilesActivity.activity = null;
    }

    private File write(String name, int width, int height) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Files named by their width, so a page tells which one it shows. */
    private void writeThree() throws Exception {
        // Writes 10.png, 20.png and 30.png, each 5 pixels high.
        for (int width = 10; width <= 30; width += 10) write(width + ".png", width, 5);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list and lets it be laid out as the host draws it. */
    private GridView openList() {
        list = Robolectric.buildActivity(ViewFilesActivity.class).setup().get();
        idle();
        return list.findViewById(R.id.gridview);
    }

    private int background() {
        return shadowOf(list.findViewById(R.id.relgrid).getBackground()).getCreatedFromResId();
    }

    /** Taps the cell in a new list and opens the screen that the tap starts. */
    private Intent tap(int position) {
        GridView grid = openList();
        // The item id passed equals the position; the cell view must already be laid out, which
        // the idle in openList ensures.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric does not start the next screen itself, so DoneActivity is built from the
        // captured intent.
        done = Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
        idle();
        return intent;
    }

    private ViewPager pager() {
        return done.findViewById(R.id.pager);
    }

    private Bitmap page() {
        // The ViewPager under test instantiates only the current page, so child 0 is the page on
        // screen.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) pager().getChildAt(0)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(done)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private Intent click(int id) {
        done.findViewById(id).performClick();
        return shadowOf(done).getNextStartedActivity();
    }

    private void swipe(float fromX, float toX) {
        pager().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        // A leftward drag (toX below fromX) beyond the touch slop advances one page; a rightward
        // one goes back one.
        pager().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
        idle();
    }

    private String sharedPath() {
        Intent send = click(R.id.done_share).getParcelableExtra(Intent.EXTRA_INTENT);
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
    }

    @Test
    public void gridListsEveryFileAndAnEmptyOrMissingFolderShowsError404() throws Exception {
        for (int i = 0; i < 2; i++) {
            openList();
            // The first pass has no folder and the second an empty one; both show the error404
            // background.
            assertEquals(R.drawable.error404, background());
            folder.mkdirs();
        }
        writeThree();
        GridView grid = openList();
        assertEquals(3, grid.getAdapter().getCount());
        // Three child views means every cell was laid out, not just counted by the adapter.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            assertTrue(cell.getHeight() > 0 && cell.getDrawable() != null);
        }
        // The paths are compared as sets because the order of imagePaths is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(folder + "/10.png", folder + "/20.png", folder + "/30.png")),
                new HashSet<>(ViewFilesActivity.imagePaths));
        assertNotEquals(R.drawable.error404, background());
    }

    @Test
    public void tappingACellOpensDoneOnThatImage() throws Exception {
        writeThree();
        Intent intent = tap(1);
        String path = ViewFilesActivity.imagePaths.get(1);
        assertEquals(path, intent.getStringExtra("IMG_PATH"));
        assertEquals(1, intent.getIntExtra("pos", -1));
        assertEquals(1, pager().getCurrentItem());
        // The page's bitmap width names the file, so a 20-pixel-wide page must be 20.png.
        assertEquals(new File(path).getName(), page().getWidth() + ".png");
        assertEquals(path, sharedPath());
    }

    @Test
    public void swipingMovesThePageAndTheButtonsFollowIt() throws Exception {
        writeThree();
        tap(1);
        // 200 to 50 is a 150-pixel leftward drag, so page 1 moves to page 2.
        swipe(200, 50);
        assertEquals(2, pager().getCurrentItem());
        assertEquals(ViewFilesActivity.imagePaths.get(2), sharedPath());
        swipe(50, 200);
        // Two rightward drags go from page 2 to 1, then to 0.
        swipe(50, 200);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(ViewFilesActivity.imagePaths.get(0), sharedPath());
    }

    @Test
    public void setWallpaperSetsTheShownImageScaledToTheScreen() throws Exception {
        write("big.png", 1300, 1900);
        tap(0);
        click(R.id.done_setwallpaper);
        // The screen is 320x470: a quarter of each side is the smallest power of two that covers it.
        assertEquals(325, wallpaper().getWidth());
        // 1300 / 4 = 325 and 1900 / 4 = 475 still cover 320 and 470, while an eighth (162) would
        // fall below.
        assertEquals(475, wallpaper().getHeight());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShownFileWithTheAppsText() throws Exception {
        File file = write("a.png", 10, 10);
        tap(0);
        Intent chooser = click(R.id.done_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        String name = done.getString(R.string.app_name);
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("'" + name + "'"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("?id=" + done.getPackageName()));
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesDeletesAndReopensTheList() throws Exception {
        write("a.png", 10, 10);
        write("b.png", 20, 10);
        tap(0);
        File file = new File(ViewFilesActivity.imagePaths.get(0));
        String other = ViewFilesActivity.imagePaths.get(1);
        // POSITIVE runs first, and the file still exists when the second dialog opens, so the
        // positive button keeps the file and the negative one deletes it.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            click(R.id.done_delete);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Are you sure, you want to delete?", shadowOf(dialog).getMessage());
            assertTrue(file.exists());
            dialog.getButton(button).performClick();
            idle();
        }
        assertFalse(file.exists());
        assertEquals("Image deleted successfully.", ShadowToast.getTextOfLatestToast());
        // A confirmed delete finishes both the list and Done and starts a new list.
        assertTrue(list.isFinishing() && done.isFinishing());
        Intent reopen = shadowOf(done).getNextStartedActivity();
        assertEquals(ViewFilesActivity.class.getName(), reopen.getComponent().getClassName());
        Robolectric.buildActivity(ViewFilesActivity.class, reopen).create();
        idle();
        // The rebuilt list holds only the other file.
        assertEquals(Collections.singletonList(other), ViewFilesActivity.imagePaths);
    }

    @Test
    public void decodesUsePowerOfTwoSizesAndAMissingFileGivesNoBitmap() throws Exception {
        // The page decodes for 440x600, so the file above gives half, where the wallpaper took a quarter.
        File file = write("big.png", 1300, 1900);
        tap(0);
        // 1900 / 2 = 950, and 1300 / 2 = 650 still covers the width of 440.
        assertEquals(950, page().getHeight());
        file.delete();
        // Too narrow to halve: both keep the full size although the height would allow it.
        file = write("tall.png", 300, 2000);
        Intent intent = tap(0);
        assertEquals(2000, page().getHeight());
        click(R.id.done_setwallpaper);
        assertEquals(2000, wallpaper().getHeight());
        file.delete();
        // Rebuilt after the file is gone, Done shows no bitmap, and Set Wallpaper toasts the error
        // while the previous 2000-high wallpaper stays.
        done = Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
        assertNull(page());
        click(R.id.done_setwallpaper);
        assertEquals(2000, wallpaper().getHeight());
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
    }
}
