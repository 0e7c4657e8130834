// Stand-in for the bitmap loader under its short name: decodes the image file at a path and hands
// the Bitmap to the target. A file that can't be decoded reaches no target.
package com.a.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class g_2 {
    private String path;

    public static g_2 a(Activity activity) {
        return new g_2();
    }

    /** Names the file to load. */
    public g_2 a(String path) {
        this.path = path;
        return this;
    }

    /** Asks for a Bitmap. */
    public g_2 d() {
        return this;
    }

    public void a(com.a.a.h.b.c<Bitmap> target) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            target.a(bitmap, null);
        }
    }
}
