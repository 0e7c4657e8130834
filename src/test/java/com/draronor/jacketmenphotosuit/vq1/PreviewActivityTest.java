/*
 * Robolectric tests for the preview screen. start() puts a red 100x100 photo into the BitmapHolder
 * singleton and opens PreviewActivity on a cloth index. The helpers then drag strokes over the
 * photo view, tap buttons and read back the shown bitmap. ShadowToast counts add up over a whole
 * test, so every click() result is a running total, not a per-tap count. The private drawingCanvas
 * is read by reflection to inspect the paths drawn. wallpaper() reads the bitmap handed to the
 * wallpaper shadow, whose description lists the draws into it in order.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static com.draronor.jacketmenphotosuit.vq1.GalleryPhotoSuitActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class PreviewActivityTest extends AppTest {

    /**
     * One bitmap object; assertSame against it proves the screen shows this capture itself, not a
     * copy.
     */
    private final Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private PreviewActivity activity;

    /** The suit screen's capture in BitmapHolder, then the preview on the given cloth. */
    private void start(int cloth) {
        // The red fill makes each capture's description contain "erased with 0xffff0000", the
        // marker later tests search for to find the photo among other draws.
        photo.eraseColor(Color.RED);
        BitmapHolder.getInstance().setBitmap(photo);
        // The extra key is read as spelled; index 2 shows R.drawable.image3 and index 4 shows
        // image5, as asserted below.
        Intent intent = new Intent().putExtra("iteamId", cloth);
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Taps the button so many times and gives the count of toasts shown so far. */
    private int click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        // This is a running total since the test began, so click(id, 1) returning 2 means two
        // toasts have appeared in the test so far.
        return ShadowToast.shownToastCount();
    }

    /** Drags one finger through the points over the photo. */
    private void stroke(float... xy) {
        View image = activity.findViewById(R.id.camera_preview1);
        // Actions 0, 2 and 1 are MotionEvent DOWN, MOVE and UP, so stroke(10, 10, 30, 10) sends
        // down, one move, then up at the last point again.
        image.dispatchTouchEvent(touch(0, xy[0], xy[1]));
        for (int i = 2; i < xy.length; i += 2) {
            image.dispatchTouchEvent(touch(2, xy[i], xy[i + 1]));
        }
        image.dispatchTouchEvent(touch(1, xy[xy.length - 2], xy[xy.length - 1]));
    }

    private Bitmap shown() {
        ImageView image = activity.findViewById(R.id.camera_preview1);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Robolectric's record of the strokes drawn into the photo's working copy. */
    private ShadowCanvas strokes() throws Exception {
        // Reflection ties this helper to the field name drawingCanvas; if that field is renamed in
        // PreviewActivity, every caller fails with NoSuchFieldException.
        Field field = PreviewActivity.class.getDeclaredField("drawingCanvas");
        field.setAccessible(true);
        return shadowOf((Canvas) field.get(activity));
    }

    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_folder));
    }

    @Test
    public void strokesEraseAndUndoRedoResetStepThroughThem() throws Exception {
        start(2);
        ImageView cloth = activity.findViewById(R.id.imageViewCloth1);
        assertEquals(R.drawable.image3, shadowOf(cloth.getDrawable()).getCreatedFromResId());
        stroke(10, 10, 30, 10, 50, 20);
        // Three points give three recorded path draws. The last paint has alpha 0 with DST_IN,
        // which keeps the destination scaled by the paint's alpha, so the stroke clears the pixels
        // it covers.
        assertEquals(3, strokes().getPathPaintHistoryCount());
        Paint paint = strokes().getDrawnPathPaint(2);
        assertEquals(0, paint.getAlpha());
        assertEquals(BlendMode.DST_IN, paint.getBlendMode());
        Bitmap working = shown();
        // The shown bitmap's description ends with the final stroke point, so strokes land in the
        // bitmap on screen, not in the photo.
        assertTrue(shadowOf(working).getDescription().endsWith("Point(50.0,20.0,LINE_TO)]"));
        click(R.id.btnUndo, 1);
        assertSame(photo, shown());
        // A second undo has no snapshot left and raises the first toast of the test.
        assertEquals(1, click(R.id.btnUndo, 1));
        assertEquals("No Changes Found.", ShadowToast.getTextOfLatestToast());
        click(R.id.btnRedo, 1);
        assertNotSame(photo, shown());
        // The working copy is cleared, then the snapshot drawn in, so its erased parts stay erased.
        assertEquals("Bitmap (100, 100)\n" + shadowOf(shown()).getDescription(), shadowOf(working).getDescription());
        assertEquals(2, click(R.id.btnRedo, 1));
        click(R.id.btnReset, 1);
        assertSame(photo, shown());
    }

    @Test
    public void undoAfterResetKeepsTheSnapshotsErasedParts() {
        start(0);
        stroke(10, 10, 30, 10);
        Bitmap working = shown();
        stroke(10, 30, 30, 30);
        click(R.id.btnReset, 1);
        // Undo after Reset must show a new bitmap, not the working copy that both strokes were
        // drawn into.
        click(R.id.btnUndo, 1);
        assertNotSame(working, shown());
        // The working copy is cleared, then the snapshot drawn in, so a stroke can't bring back what it erased.
        assertEquals("Bitmap (100, 100)\n" + shadowOf(shown()).getDescription(), shadowOf(working).getDescription());
    }

    @Test
    public void brushSizeTakesEffectWhenTheBarIsReleased() throws Exception {
        start(0);
        SeekBar bar = activity.findViewById(R.id.seekBrushsize);
        stroke(10, 10, 30, 10);
        // Strokes made before any bar change use width 20. Each two-point stroke records two path
        // draws, so the three strokes sit at indexes 0-1, 2-3 and 4-5.
        assertEquals(20, strokes().getDrawnPathPaint(0).getStrokeWidth(), 0);
        float x = bar.getWidth() * 0.8f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(touch(0, x, y));
        stroke(10, 30, 30, 30);
        // The second stroke is drawn while the bar is still held, so it keeps width 20.
        assertEquals(20, strokes().getDrawnPathPaint(2).getStrokeWidth(), 0);
        bar.dispatchTouchEvent(touch(1, x, y));
        stroke(10, 50, 30, 50);
        assertTrue(bar.getProgress() > 50);
        // After release, the third stroke's width equals the bar's progress, which is above 50 at
        // 80% of the bar.
        assertEquals(bar.getProgress(), strokes().getDrawnPathPaint(4).getStrokeWidth(), 0);
    }

    @Test
    public void aPickedBackgroundLiesUnderThePhotoInTheCapture() throws Exception {
        start(0);
        click(R.id.btnBackground, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(291, pick.requestCode);
        File file = new File(activity.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String capture = shadowOf(wallpaper()).getDescription();
        int under = capture.indexOf("file:" + file.getPath());
        // The background's file path comes before the red photo in the capture's draw list, so it
        // was drawn first and lies under the photo.
        assertTrue(under >= 0 && under < capture.indexOf("erased with 0xffff0000"));
    }

    @Test
    public void saveWritesOnePngOnceAndWallpaperAfterItStillSetsTheCapture() {
        start(0);
        // Two Save taps give one toast: the second tap neither toasts nor, as the folder listing
        // shows, writes a second file.
        assertEquals(1, click(R.id.btnSave, 2));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(wallpaper()).getDescription().contains("erased with 0xffff0000"));
        File[] files = folder().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_Image.png") && files[0].length() > 0);
    }

    @Test
    public void wallpaperSetsTheCaptureAndShareSendsTheSavedFile() {
        start(4);
        String capture = shadowOf(wallpaper()).getDescription();
        assertTrue(capture.contains("erased with 0xffff0000\nBitmap for resource:" + activity.getPackageName() + ":drawable/image5"));
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // Wallpaper alone has left one file in the app folder, and Share must send exactly that
        // file.
        File[] files = folder().listFiles();
        click(R.id.btnShare, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("'" + activity.getString(R.string.app_name) + "'"));
    }

    @Test
    public void aFailedWriteSharesNothingAndTheNextSaveWritesAgain() throws Exception {
        start(0);
        folder().getParentFile().mkdirs();
        // A plain file at the folder's path makes creating the folder fail, so the save cannot
        // write.
        assertTrue(folder().createNewFile()); // a file where the folder goes
        click(R.id.btnSave, 1);
        click(R.id.btnShare, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        folder().delete();
        // A running count of 1 shows that the failed save and the share raised no toast; once the
        // blocking file is gone, one save writes one file.
        assertEquals(1, click(R.id.btnSave, 1));
        assertEquals(1, folder().listFiles().length);
    }

    /** A wallpaper service that fails to take the picture. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaper extends ShadowWallpaperManager {
        /**
         * Every setBitmap throws IOException, so a Wallpaper tap takes its failure path.
         */
        @Implementation
        protected void setBitmap(Bitmap bitmap) throws IOException {
            throw new IOException("no room");
        }
    }

    @Test
    @Config(shadows = FailingWallpaper.class)
    public void aFailedWallpaperOnlySaysSorry() {
        start(0);
        // One tap raises two toasts in all, the latter being the sorry message.
        assertEquals(2, click(R.id.btnWallpaper, 1));
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyKeepsNineSnapshotsAndANewStrokeClearsRedo() {
        start(0);
        for (int i = 0; i < 10; i++) {
            stroke(10, i, 30, i);
        }
        // After ten strokes, eight undos pass without a toast; the ninth finds no snapshot and
        // toasts.
        assertEquals(0, click(R.id.btnUndo, 8));
        assertEquals(1, click(R.id.btnUndo, 1));
        // Eight redos climb back without a toast; the ninth has nothing left.
        assertEquals(1, click(R.id.btnRedo, 8));
        assertEquals(2, click(R.id.btnRedo, 1));
        click(R.id.btnUndo, 1);
        // A fresh stroke after an undo drops the redo state, so the next redo toasts.
        stroke(10, 50, 30, 50);
        assertEquals(3, click(R.id.btnRedo, 1));
    }

    /** Taps Wallpaper and gives the bitmap set as wallpaper. */
    private Bitmap wallpaper() {
        click(R.id.btnWallpaper, 1);
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }
}
