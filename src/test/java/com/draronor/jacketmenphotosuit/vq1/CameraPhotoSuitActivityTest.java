/*
 * Drives the live camera screen, CameraPhotoSuitActivity, under Robolectric's camera,
 * package-manager, media-player and toast shadows. Each test resets the activity's static cloth
 * position and camera facing and the shared BitmapHolder, chooses which cameras the device
 * reports, and then builds the activity. Helpers click buttons, synthesise swipe gestures and read
 * back the started intents, camera parameters and held bitmap. A capture or gallery pick ends by
 * leaving a bitmap in BitmapHolder and starting GalleryPhotoSuitActivity with the cloth index, and
 * the tests check that hand-off. Two nested shadows replace Camera to imitate a strict device and
 * a busy one.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.imageio.ImageIO;

public class CameraPhotoSuitActivityTest extends AppTest {

    /**
     * Kept so tests can pause, resume or recreate the same activity; open replaces both fields.
     */
    private ActivityController<CameraPhotoSuitActivity> controller;
    private CameraPhotoSuitActivity activity;
    /**
     * Fake event clock for fling; it only ever grows, so each gesture starts later than the one
     * before.
     */
    private long time;

    @Before
    public void reset() throws Exception {
        // These statics survive from one test to the next, so they start each test at 0.
        setStatic(CameraPhotoSuitActivity.class, "clothPosition", 0);
        setStatic(CameraPhotoSuitActivity.class, "cameraFacing", 0);
        BitmapHolder.getInstance().setBitmap(null);
        // ShadowMediaPlayer needs media info for every data source it is given; this gives each
        // source a 100 ms duration and no preparation delay, so the shutter sound can be prepared
        // and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The back camera's parameters, as the device reports them. */
    private static Camera.Parameters back() {
        // Tests set values on this object before the activity opens the camera and read them back
        // afterwards, so they rely on the shadow handing out the same parameters for camera 0 each
        // time.
        return Camera.open(0).getParameters();
    }

    /**
     * The features must be set before setup, because setup runs onResume, where the activity looks
     * at the cameras. Calling open again in the same test builds a fresh activity with the new
     * features.
     */
    private void open(boolean back, boolean front) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, back);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, front);
        controller = Robolectric.buildActivity(CameraPhotoSuitActivity.class).setup();
        activity = controller.get();
    }

    private IntentForResult click(int id) {
        activity.findViewById(id).performClick();
        // Takes the request off the queue, and is null when the click started nothing for a
        // result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private int shownCloth() {
        ImageView cloth = activity.findViewById(R.id.imageViewCloth);
        // The cloth is drawn by a background loader, so this waits for it and then gives the
        // drawable resource it was made from.
        return shadowOf(GalleryPhotoSuitActivityTest.loaded(cloth)).getCreatedFromResId();
    }

    private void fling(float dx) {
        View cloth = activity.findViewById(R.id.imageViewCloth);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN, MOVE and UP arrive 10 ms apart at x = 100, 100 + dx/2 and 100 + dx; with dx =
            // -100 that is 100, 50 and 0, a leftward swipe.
            cloth.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], 100 + dx * i / 2, 100, 0));
        }
        // Pushes the next gesture's down time a second later, so the gestures are not read as one.
        time += 1000;
    }

    /** Where the held bitmap's matrix takes the unit vectors x and y (the shadow camera's empty picture decodes square). */
    private static float[] turn() {
        // The result is {a, b, c, d}: x maps to (a, b) and y maps to (c, d). {0, 1, -1, 0} is a
        // quarter turn, and {0, -1, -1, 0} has determinant -1, so that picture is mirrored as well
        // as turned.
        float[] xy = {1, 0, 0, 1};
        shadowOf(BitmapHolder.getInstance().getBitmap()).getCreatedFromMatrix().mapVectors(xy);
        return xy;
    }

    @Test
    public void previewTakesTheLargestSizeAndTheBarZooms() {
        Camera.Parameters params = back();
        params.set("preview-size-values", "640x480,1280x720,1024x768");
        params.set("preview-format-values", "yuv420sp,yuv420p");
        params.set("max-zoom", 30);
        params.set("picture-size-values", "640x480,1280x720");
        // By area, 640x480 = 307200, 1280x720 = 921600 and 1024x768 = 786432, so the preview takes
        // 1280x720. The picture takes the same size because it is in the picture list.
        open(true, false);
        assertEquals(1280, params.getPreviewSize().width);
        assertEquals(720, params.getPictureSize().height);
        assertEquals(ImageFormat.YV12, params.getPreviewFormat());
        ViewGroup frame = activity.findViewById(R.id.camera_preview);
        assertTrue(frame.getChildAt(0) instanceof CameraPreview);
        SeekBar bar = activity.findViewById(R.id.opacity);
        assertEquals(30, bar.getMax());
        // The bar's maximum is the camera's max-zoom, and its progress is written straight into
        // the zoom.
        bar.setProgress(12);
        assertEquals(12, params.getZoom());
    }

    @Test
    public void swipesChangeTheClothAndHintOnceAtTheStart() {
        open(true, false);
        // Starting at cloth 0, two left swipes advance two cloths, to image3. Three right swipes
        // then reach 0 and try to go past it, which gives the one hint; the fourth right swipe
        // shows no new toast.
        fling(-100);
        fling(-100);
        assertEquals(R.drawable.image3, shownCloth());
        fling(100);
        fling(100);
        fling(100);
        assertEquals(R.drawable.image1, shownCloth());
        assertEquals("Swipe Right", ShadowToast.getTextOfLatestToast());
        fling(100);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void dressPicksAClothFromTheGrid() {
        open(true, false);
        IntentForResult dress = click(R.id.btnDress);
        DressPhotoActivity grid = Robolectric.buildActivity(DressPhotoActivity.class, dress.intent).setup().get();
        GridView view = grid.findViewById(R.id.dressGrid);
        // The grid shows 25 cloths. Position 7 finishes the picker, and its result, fed back to
        // the camera screen, shows image8.
        assertEquals(25, view.getAdapter().getCount());
        view.performItemClick(view.getAdapter().getView(7, null, view), 7, 7);
        assertTrue(grid.isFinishing());
        shadowOf(activity).receiveResult(dress.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(R.drawable.image8, shownCloth());
    }

    @Test
    public void switchCameraTogglesAndFallsBackWithoutAFrontOne() {
        open(true, true);
        // With both cameras, the button alternates between ids 1 and 0, and each switch leaves a
        // single preview in the frame rather than stacking them.
        click(R.id.btnCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildCount());
        open(true, false);
        // Without a front camera the switch only toasts, and camera 0 stays open.
        click(R.id.btnCamera);
        assertEquals("No front camera on this device", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void captureSoundsAndOpensTheSuitScreenWithTheTurnedPicture() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the screen creates, so the test can check that the first one,
        // the shutter sound, is playing after capture.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setStatic(CameraPhotoSuitActivity.class, "clothPosition", 4);
        open(true, true);
        Intent suit = click(R.id.btnClick).intent;
        assertTrue(players.get(0).isPlaying());
        assertEquals(GalleryPhotoSuitActivity.class.getName(), suit.getComponent().getClassName());
        assertEquals(4, suit.getIntExtra("CLOTH_POSITION", -1));
        assertNotNull(BitmapHolder.getInstance().getBitmap());
        // Switching to camera 1 and capturing again gives a mirrored quarter turn; the determinant
        // of {0, -1, -1, 0} is -1.
        click(R.id.btnCamera);
        click(R.id.btnClick);
        assertArrayEquals(new float[]{0, -1, -1, 0}, turn(), 1e-4f);
    }

    @Test
    public void galleryPickIsCroppedAndOpensTheSuitScreen() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        // A real 4x3 PNG on disk, so the loaded bitmap's size shows that the picture went through
        // uncropped.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image);
        setStatic(CameraPhotoSuitActivity.class, "clothPosition", 9);
        open(true, false);
        IntentForResult pick = click(R.id.btnGallery);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // 291 is the screen's own request code for the picker; 203 is the one the crop screen is
        // started with.
        assertEquals(291, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Cancelling the crop must still dismiss the loading dialog that the pick opened.
        shadowOf(activity).receiveResult(crop.intent, RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.btnGallery);
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        crop = shadowOf(activity).getNextStartedActivityForResult();
        // The real crop screen is only set up, not touched, and its result is passed back as it
        // stands.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap loaded = BitmapHolder.getInstance().getBitmap();
        assertEquals(4, loaded.getWidth());
        assertEquals(3, loaded.getHeight());
        Intent suit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryPhotoSuitActivity.class.getName(), suit.getComponent().getClassName());
        assertEquals(9, suit.getIntExtra("CLOTH_POSITION", -1));
    }

    @Test
    public void pauseAndResumeKeepOnePreviewInTheFrame() {
        // Three pause and resume cycles must not stack previews; a pause removes the preview
        // completely.
        open(true, false);
        ViewGroup frame = activity.findViewById(R.id.camera_preview);
        for (int i = 0; i < 3; i++) controller.pause().resume();
        assertEquals(1, frame.getChildCount());
        controller.pause();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void withoutACameraCancellingThePickerClosesItsDialogAndTheSorryDialogsOkReopensIt() {
        open(false, false);
        // Without any camera, onResume opens the gallery picker by itself and shows the loading
        // dialog.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult(); // onResume's own picker
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(activity).receiveResult(pick.intent, RESULT_CANCELED, null);
        assertFalse(loading.isShowing());
        // After a cancelled pick, resuming does not open the picker again but shows the Sorry
        // dialog instead.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog sorry = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Sorry!!!", shadowOf(sorry).getTitle());
        sorry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The picker is started from a posted callback, so the main looper has to run before the
        // intent shows up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPickCancelledAfterTheScreenWasRecreatedLeavesItOpen() {
        open(true, false);
        click(R.id.btnGallery);
        // The result arrives at the new instance, which never started the pick itself, and it must
        // not finish.
        activity = controller.recreate().get();
        activity.onActivityResult(291, RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    /** A camera that refuses a zoom above its largest, as a device does. */
    @Implements(Camera.class)
    public static class StrictCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters params) {
            // Imitates a device that rejects parameters whose zoom is above the camera's maximum.
            if (params.getZoom() > params.getMaxZoom()) throw new RuntimeException("setParameters failed");
            super.setParameters(params);
        }
    }

    @Test
    @Config(shadows = StrictCamera.class)
    public void switchingToACameraWithLessZoomKeepsTheZoomInItsRange() {
        back().set("max-zoom", 30);
        Camera.Parameters front = Camera.open(1).getParameters();
        front.set("max-zoom", 10);
        // The back camera allows zoom up to 30 and the front one up to 10. The bar is set to 20 on
        // the back camera; after the switch, the front zoom must come out clamped to 10, and
        // StrictCamera would have thrown had 20 been sent.
        open(true, true);
        ((SeekBar) activity.findViewById(R.id.opacity)).setProgress(20);
        click(R.id.btnCamera);
        assertEquals(10, front.getZoom());
    }

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int id) {
            // Every open fails, as when another app holds the camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraLeavesThePreviewEmptyAndCaptureAndZoomIdle() {
        open(true, false);
        // The screen must keep running with no preview, and both the zoom bar and the capture
        // button then do nothing and start nothing.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.camera_preview)).getChildCount());
        ((SeekBar) activity.findViewById(R.id.opacity)).setProgress(5);
        activity.findViewById(R.id.btnClick).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void swipesStopAtTheLastClothAndASwipeBackRearmsTheHint() throws Exception {
        // Starting at cloth 23, the first left swipe reaches the last cloth, 24 (image25). The
        // next two swipes go past the end but show only one hint.
        setStatic(CameraPhotoSuitActivity.class, "clothPosition", 23);
        open(true, false);
        fling(-100);
        fling(-100);
        fling(-100);
        assertEquals(R.drawable.image25, shownCloth());
        assertEquals("Swipe Left", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Swiping back to 23 rearms the hint, so going to 24 and past it again shows a second
        // toast.
        fling(100);
        assertEquals(R.drawable.image24, shownCloth());
        fling(-100);
        fling(-100);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void captureTurnsByTheExifOrientation() throws Exception {
        // The screen reads this file after a capture; its folder may not exist yet under the
        // test's storage.
        File photo = new File(Environment.getExternalStorageDirectory(), "mypic.png");
        photo.getParentFile().mkdirs();
        open(true, false);
        float[][] turns = {{0, 1, -1, 0}, {-1, 0, 0, -1}, {0, -1, 1, 0}};
        String[] orientations = {"6", "3", "8"};
        for (int i = 0; i < 3; i++) {
            // HexFormat turns the hex text into the file's bytes. The passes differ only in the
            // digit taken from orientations, and each capture must turn the picture as the
            // matching row of turns says: 6 a quarter turn one way, 3 a half turn, 8 a quarter
            // turn the other way.
            Files.write(photo.toPath(), HexFormat.of().parseHex("FFD8FFE10022457869660000" + "4D4D002A00000008"
                    + "0001" + "0112000300000001000" + orientations[i] + "0000" + "00000000FFD9"));
            click(R.id.btnClick);
            assertArrayEquals(turns[i], turn(), 1e-4f);
        }
        // With the file gone, the capture still turns the picture as for the first row.
        photo.delete();
        click(R.id.btnClick);
        assertArrayEquals(turns[0], turn(), 1e-4f);
    }

    @Test
    public void theLargestSizeKeepsTheFirstOfEqualAreas() {
        Camera.Parameters params = back();
        // 1280x720 and 640x480 do not tie; this first case only checks that the larger one is
        // picked.
        params.set("preview-size-values", "1280x720,640x480");
        open(true, false);
        assertEquals(1280, params.getPreviewSize().width);
        // 1280x720 is none of the camera's picture sizes, so the picture keeps the size it had.
        assertEquals(960, params.getPictureSize().height);
        params.set("preview-size-values", "960x960,1280x720");
        open(true, false);
        // 960x960 and 1280x720 both have an area of 921600, so the first one listed wins.
        assertEquals(960, params.getPreviewSize().width);
    }
}
