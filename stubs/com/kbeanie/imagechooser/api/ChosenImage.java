// Stand-in for the image chooser's chosen image: a readable file.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePath;

    ChosenImage(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePathOriginal() {
        return filePath;
    }
}
