// Stand-in for the image chooser's set of chosen images.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
