/*
 * Keeps one process-wide Bitmap in a singleton that is created on the first getInstance call.
 * setBitmap replaces whatever bitmap was stored before.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.graphics.Bitmap;

public class BitmapHolder {
    private static BitmapHolder instance = null;

    private Bitmap bitmap;

    public static BitmapHolder getInstance() {
        if (instance == null)
            instance = new BitmapHolder();

        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap mbitmap) {
        bitmap = mbitmap;
    }
}
