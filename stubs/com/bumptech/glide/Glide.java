// Stand-in for the bitmap loader: decodes the image file at a path and hands the Bitmap to the
// target. A file that can't be decoded reaches no target.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.target.SimpleTarget;

public class Glide {
    private String path;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    /** Names the file to load. */
    public Glide load(String path) {
        this.path = path;
        return this;
    }

    public Glide asBitmap() {
        return this;
    }

    /**
     * Decodes at once on the calling thread, unlike Glide, which loads in the background.
     */
    public void into(SimpleTarget<Bitmap> target) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            target.onResourceReady(bitmap, null);
        }
    }
}
