// Stand-in for the image chooser's chosen image: a readable file.
package com.b.a.a;

public class c {
    private final String filePath;

    c(String filePath) {
        this.filePath = filePath;
    }

    /** The chosen image's file path. */
    public String a() {
        return filePath;
    }
}
