// Stand-in for the image chooser's request codes.
package com.kbeanie.imagechooser.api;

public interface ChooserType {
    int REQUEST_PICK_PICTURE = 291;

    int REQUEST_CAPTURE_PICTURE = 294;
}
