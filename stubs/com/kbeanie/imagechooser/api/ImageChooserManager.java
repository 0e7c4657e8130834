// Stand-in for the image chooser library: asks the system picker for an image and turns the
// picked Uri into a readable file, copied into the chooser's own folder when it is a content Uri.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private Bundle extras;
    private ImageChooserListener listener;
    private String filePath;

    /**
     * Ignores shouldCreateThumbnails, so no thumbnails are made, unlike the library.
     */
    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
    }

    /** Extras for the picker intent. */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Restores the path that an earlier choose() gave. */
    public void reinitialize(String filePath) {
        this.filePath = filePath;
    }

    /** Clears the files of earlier picks. */
    public void clearOldFiles() {
        File[] files = folder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Starts the picker; a pick fills no path of its own, so null comes back. */
    public String choose() {
        // Opens the picker even for the capture type, unlike the library, which starts the camera
        // for it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** Hands the picker's result to the listener. */
    public void submit(int requestCode, Intent data) {
        // Copies on the calling thread and calls the listener there, unlike the library, which
        // processes in a background thread.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.onError("No image was chosen");
        } else if ("file".equals(uri.getScheme())) {
            listener.onImageChosen(new ChosenImage(uri.getPath()));
        } else {
            File file = new File(folder(), "pick_" + System.currentTimeMillis());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                listener.onError("Could not read the image: " + e.getMessage());
            }
        }
    }

    private File folder() {
        File folder = new File(activity.getCacheDir(), "chosen");
        folder.mkdirs();
        return folder;
    }
}
