/*
 * Draws one bitmap shared by every instance, which the user moves with one finger and scales and
 * rotates with two. onTouch updates the position, scale and rotation from the MultiTouchTracker
 * and invalidates the view, and onDraw rebuilds the matrix from those fields on every frame.
 * setBitmap must be called before the first draw. Only the two-argument constructor registers the
 * touch listener.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SandboxView extends View implements View.OnTouchListener {
    private static Bitmap sharedBitmap;
    Paint paint = new Paint();
    private Matrix matrix = new Matrix();
    private Point2D position = new Point2D();
    private float scale = 1.0f;
    private float rotation = 0.0f;
    private MultiTouchTracker touchTracker = new MultiTouchTracker(2);
    private boolean centered = false;

    public SandboxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SandboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public SandboxView(Context context) {
        super(context);
    }

    public static void setBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
    }

    private static float toDegrees(float f) {
        return (float) (f * 180.0d / Math.PI);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's size is known only after layout, so the bitmap is centered on the first draw.
        if (!this.centered) {
            this.position.set(getWidth() / 2, getHeight() / 2);
            this.centered = true;
        }
        // Order matters: center the bitmap on the origin, rotate and scale about that center, then
        // move it to position. For example, a 200x100 bitmap at scale 2 and position (300,400),
        // with no rotation, covers x 100 to 500 and y 300 to 500.
        this.matrix.reset();
        this.matrix.postTranslate(-sharedBitmap.getWidth() / 2.0f, -sharedBitmap.getHeight() / 2.0f);
        this.matrix.postRotate(toDegrees(this.rotation));
        this.matrix.postScale(this.scale, this.scale);
        this.matrix.postTranslate(this.position.getX(), this.position.getY());
        canvas.drawBitmap(sharedBitmap, this.matrix, this.paint);
    }

    public boolean onTouch(View v, MotionEvent event) {
        try {
            this.touchTracker.updatePointers(event);
            if (this.touchTracker.countActivePointers() == 1) {
                this.position.add(this.touchTracker.getPointerVector(0));
            } else if (this.touchTracker.countActivePointers() == 2) {
                Point2D p0p1 = this.touchTracker.vectorBetween(0, 1);
                Point2D lastP0P1 = this.touchTracker.trackedVectorBetween(0, 1);
                float p0p1Length = p0p1.length();
                float lastP0P1Length = lastP0P1.length();
                // A zero previous distance would divide by zero, so the scale stays unchanged for
                // that event.
                if (lastP0P1Length != 0.0f) {
                    this.scale = (p0p1Length / lastP0P1Length) * this.scale;
                }
                // rotation is kept in radians, and toDegrees converts it in onDraw.
                this.rotation -= Point2D.angleBetween(p0p1, lastP0P1);
            }
            invalidate();
        } catch (Throwable th) {
        }
        return true;
    }
}
