// Stand-in for the crop library's entry point: starts CropImageActivity for request 203 and reads
// its result back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    private static final int REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static Builder a(Uri source) {
        return new Builder(source);
    }

    /** The result that CropImageActivity returned, or null when there is none. */
    public static ActivityResult a(Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    public static class Builder {
        private final Uri source;

        Builder(Uri source) {
            this.source = source;
        }

        /** Guidelines: the stand-in shows none. */
        public Builder a(CropImageView.b guidelines) {
            return this;
        }

        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image. */
        public Uri a() {
            return uri;
        }
    }
}
