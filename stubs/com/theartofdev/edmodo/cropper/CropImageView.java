// Stand-in for the crop library's view: only its guidelines setting is named by the app.
package com.theartofdev.edmodo.cropper;

/**
 * A plain class here, unlike the library's view.
 */
public class CropImageView {
    /** When the crop guidelines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
