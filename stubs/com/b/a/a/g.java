// Stand-in for the image chooser's listener.
package com.b.a.a;

public interface g {
    /** One image was chosen. */
    void a(c image);

    /** Nothing could be read; the message says why. */
    void a(String message);

    /** Several images were chosen. */
    void a(d images);
}
