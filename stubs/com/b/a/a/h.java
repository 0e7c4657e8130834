// Stand-in for the image chooser library: asks the system picker for an image and turns the
// picked Uri into a readable file, copied into the chooser's own folder when it is a content Uri.
package com.b.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class h {
    private final Activity activity;
    private final int type;
    private Bundle extras;
    private g listener;
    private String filePath;

    public h(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
    }

    /** Extras for the picker intent. */
    public void a(Bundle extras) {
        this.extras = extras;
    }

    public void a(g listener) {
        this.listener = listener;
    }

    /** Restores the path that an earlier d() gave. */
    public void a(String filePath) {
        this.filePath = filePath;
    }

    /** Clears the files of earlier picks. */
    public void c() {
        File[] files = folder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Starts the picker; a pick fills no path of its own, so null comes back. */
    public String d() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** Hands the picker's result to the listener. */
    public void a(int requestCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.a("No image was chosen");
        } else if ("file".equals(uri.getScheme())) {
            listener.a(new c(uri.getPath()));
        } else {
            File file = new File(folder(), "pick_" + System.currentTimeMillis());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                listener.a(new c(file.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                listener.a("Could not read the image: " + e.getMessage());
            }
        }
    }

    private File folder() {
        File folder = new File(activity.getCacheDir(), "chosen");
        folder.mkdirs();
        return folder;
    }
}
