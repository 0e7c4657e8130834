// Stand-in for the crop library's entry point: starts CropImageActivity for request 203 and reads
// its result back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The result that CropImageActivity returned, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    public static class ActivityBuilder {
        private final Uri source;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Guidelines: the stand-in shows none. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            // Sends no crop options, unlike the library, which also passes its settings.
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        /**
         * Carries only the Uri; the crop library's result also holds an error, the crop rectangle
         * and the rotation.
         */
        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }
    }
}
