/*
 * Checks the suit screen, GalleryPhotoSuitActivity, which gets a photo through BitmapHolder and a
 * cloth index through the CLOTH_POSITION extra. It also checks the MultiTouchTracker and Point2D
 * classes used for finger gestures. start builds the screen over a 40x20 red photo, and cloth
 * reads back which sample cloth the image loader has finished drawing. touch and touchFrom build
 * multi-pointer MotionEvents that go either to the screen's view or straight to a tracker, and
 * drawn renders a view to text. ShadowToast counts run across a whole test, so the toast
 * assertions are cumulative.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

public class GalleryPhotoSuitActivityTest extends AppTest {

    private GalleryPhotoSuitActivity activity;

    /** A photo from the camera screen and the suit screen on the given cloth. */
    private void start(int cloth) {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapHolder.getInstance().setBitmap(photo);
        Intent intent = new Intent().putExtra("CLOTH_POSITION", cloth);
        activity = Robolectric.buildActivity(GalleryPhotoSuitActivity.class, intent).setup().get();
    }

    private int cloth() {
        ImageView view = activity.findViewById(R.id.imageViewCloth1);
        // Gives -1 if the drawn resource is not one of the sample cloths.
        return SampleImages.sampleIds.indexOf(shadowOf(loaded(view)).getCreatedFromResId());
    }

    /** The picture that the image loader puts into the view once its background load is done. */
    static Drawable loaded(ImageView view) {
        // Polls up to 500 times. Each pass sleeps 10 ms of real time so the loader thread can
        // work, then advances the main looper 250 ms to run whatever it posted. After about five
        // seconds it gives up and may return null.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return view.getDrawable();
    }

    /** Taps the button so many times and gives the count of toasts shown so far. */
    private int click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        return ShadowToast.shownToastCount();
    }

    /** Pointer i at (xy[2i], xy[2i+1]), its id being i. */
    static MotionEvent touch(int action, float... xy) {
        return touchFrom(0, action, xy);
    }

    /** As touch, the ids counting from firstId. */
    static MotionEvent touchFrom(int firstId, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = firstId + i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // With pointer count n, the coordinates are used as given (precision 1); the first and
        // last arguments leave times and flags at 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** How the view draws the photo: Robolectric's (legacy graphics) record of the matrix. */
    private static String drawn(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The bitmap's description is the recorded text of every draw call, including the matrix
        // the photo was drawn with.
        return shadowOf(shot).getDescription();
    }

    @Test
    public void photoShowsCentredUnderTheClothAndFollowsFingers() {
        start(3);
        assertEquals(3, cloth());
        View sandbox = ((FrameLayout) activity.findViewById(R.id.camera_preview1)).getChildAt(0);
        // The red 40x20 photo starts unscaled and shifted by 160, 207.
        assertTrue(drawn(sandbox).endsWith("scale 1.0 1.0, translate 160.0 207.0]]"));
        // One finger moves 10 right; then two fingers spread twice as far apart and turn a quarter.
        for (MotionEvent e : new MotionEvent[]{touch(0, 100, 100), touch(2, 110, 100), touch(2, 120, 100),
                touch(1, 120, 100), touch(0, 150, 200), touch(0x105, 150, 200, 170, 200),
                touch(2, 150, 200, 170, 200), touch(2, 160, 180, 160, 220)}) {
            // In the second gesture the midpoint stays at (160, 200), the finger spacing goes from
            // 20 to 40, and their direction turns from (20, 0) to (0, 40). That gives scale 2 and
            // rotate 90, while the translation keeps only the one-finger shift. Action 0x105 is
            // ACTION_POINTER_DOWN for pointer index 1.
            sandbox.dispatchTouchEvent(e);
        }
        assertTrue(drawn(sandbox).endsWith("rotate 90.0, scale 2.0 2.0, translate 170.0 207.0]]"));
    }

    @Test
    public void prevAndNextStepThroughTheClothsAndHintOnceAtEachEnd() {
        start(1);
        // From cloth 1, Prev reaches 0 and then twice tries to go past it, which gives one hint.
        assertEquals(1, click(R.id.btnPrev, 3));
        assertEquals(0, cloth());
        assertEquals("Click Next Button", ShadowToast.getTextOfLatestToast());
        click(R.id.btnNext, 1);
        assertEquals(1, cloth());
        // Stepping away from the start rearms the hint, so going back and past it again brings the
        // total to 2.
        assertEquals(2, click(R.id.btnPrev, 2));
        start(23);
        // A new screen, but the same test-wide count: 23 reaches 24, the last index, and going
        // past it twice adds one hint, so the total is 3.
        assertEquals(3, click(R.id.btnNext, 3));
        assertEquals(24, cloth());
        assertEquals("Click Previous Button", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dressShowsTheClothPickedInTheGrid() {
        start(0);
        click(R.id.btnDress, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        DressPhotoActivity dress = Robolectric.buildActivity(DressPhotoActivity.class, pick.intent).setup().get();
        ((GridView) dress.findViewById(R.id.dressGrid)).performItemClick(null, 7, 7);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(dress).getResultCode(), shadowOf(dress).getResultIntent());
        assertEquals(7, cloth());
    }

    @Test
    public void doneHandsTheFrameToThePreviewWithTheCloth() {
        start(5);
        click(R.id.btnNext, 1);
        click(R.id.btnDone, 1);
        Bitmap shot = BitmapHolder.getInstance().getBitmap();
        // The frame must be 320 by 414 pixels, 132480 in all; only the area is compared, not the
        // orientation.
        assertEquals(320 * 414, shot.getWidth() * shot.getHeight());
        // 0xffff0000 is the opaque red the photo was erased to, so the shot holds the photo drawn
        // through its matrix.
        assertTrue(shadowOf(shot).getDescription().contains("0xffff0000 transformed by Matrix"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // The cloth started at 5 and Next moved it to 6, which is the id passed on.
        assertEquals(6, next.getIntExtra("iteamId", -1));
        assertTrue(activity.isFinishing());
    }

    /** The first slot's last move and the count of pointers down, after the events. */
    private static String moved(MultiTouchTracker tracker, MotionEvent... events) {
        for (MotionEvent e : events) {
            tracker.updatePointers(e);
        }
        Point2D v = tracker.getPointerVector(0);
        return v.getX() + " " + v.getY() + " " + tracker.countActivePointers();
    }

    @Test
    public void trackerDropsJumpsAndClearsSlots() {
        MultiTouchTracker tracker = new MultiTouchTracker(2);
        // The first move after the down gives (50, 30), and the second move repeats the same step.
        assertEquals("50.0 30.0 1", moved(tracker, touch(0, 0, 0), touch(2, 50, 30), touch(2, 100, 60)));
        // A step of (60, 30), larger than the one before, is dropped and reported as no movement.
        assertEquals("0.0 0.0 1", moved(tracker, touch(2, 160, 90)));
        // The jump is dropped, and the finger is followed again from where it went.
        assertEquals("10.0 5.0 1", moved(tracker, touch(2, 170, 95)));
        // A second finger going down (0x105) resets the first slot's movement, and two pointers
        // are active.
        assertEquals("0.0 0.0 2", moved(tracker, touch(0x105, 100, 60, 0, 0)));
        // 0x106 lifts pointer index 1, leaving one pointer active.
        assertEquals("0.0 0.0 1", moved(tracker, touch(0x106, 100, 60, 0, 0)));
        // A move that lists only one pointer leaves one active even after a second finger went
        // down.
        assertEquals("0.0 0.0 1", moved(tracker, touch(0x105, 100, 60, 0, 0), touch(2, 100, 60)));
        assertEquals("0.0 0.0 0", moved(tracker, touch(1, 100, 60)));
    }

    @Test
    public void trackerKeepsEachFingerInTheSlotOfItsId() {
        MultiTouchTracker tracker = new MultiTouchTracker(2);
        // Action 6 lifts pointer index 0, the finger with id 0, so the finger with id 1 remains.
        moved(tracker, touch(0, 0, 0), touch(0x105, 0, 0, 10, 10), touch(6, 0, 0, 10, 10));
        moved(tracker, touchFrom(1, 2, 20, 10), touchFrom(1, 2, 30, 15));
        Point2D v = tracker.getPointerVector(1);
        // Moving from (10, 10) to (20, 10) and then to (30, 15), the finger with id 1 has its last
        // step, (10, 5), kept in slot 1.
        assertEquals("10.0 5.0 1", v.getX() + " " + v.getY() + " " + tracker.countActivePointers());
        // ACTION_UP (1) lifts the last finger, leaving no pointer active.
        assertEquals("0.0 0.0 0", moved(tracker, touchFrom(1, 1, 30, 15)));
    }

    @Test
    public void angleIsSignedUnwrappedAndZeroForAZeroVector() {
        // Turning from (2, 0) to (0, 5) is counter-clockwise in x-right, y-up terms, hence +pi/2;
        // the lengths do not matter.
        assertEquals(Math.PI / 2, Point2D.angleBetween(new Point2D(2, 0), new Point2D(0, 5)), 1e-6);
        assertEquals(-Math.PI / 2, Point2D.angleBetween(new Point2D(0, 1), new Point2D(1, 0)), 1e-6);
        // The angles of the two vectors are about +pi and -pi, and their difference is taken as it
        // stands, so a tiny turn reads as -2pi.
        assertEquals(-2 * Math.PI, Point2D.angleBetween(new Point2D(-1, 0.001f), new Point2D(-1, -0.001f)), 0.01);
        // The zero vector counts as angle 0, so the result is just the second vector's angle.
        assertEquals(Math.PI / 2, Point2D.angleBetween(new Point2D(), new Point2D(0, 1)), 1e-6);
    }
}
