// Host shadow, not app code: Robolectric's ImageDecoder shadow in the default graphics mode has no
// SDK 35 file-descriptor nCreate, so it gives a null decoder and setImageURI on a file throws.
// This one hands the descriptor on to the stream decoder that the shadow implements.
package com.draronor.jacketmenphotosuit.vq1;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Lets ImageDecoder decode from a file descriptor under Robolectric on SDK 35. It wraps the
 * descriptor in a FileInputStream and passes it, with a 16 KiB scratch buffer, to the stream-based
 * nCreate that the parent shadow implements, so the stream path does the actual decoding.
 */
@Implements(ImageDecoder.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 35)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
