// Stand-in for the image chooser's listener.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    /** Nothing could be read; the reason says why. */
    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
