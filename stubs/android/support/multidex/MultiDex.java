// Stand-in for the multidex installer: this runtime loads every class itself, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Empty here; the library's install loads secondary dex files on old platforms.
     */
    public static void install(Context context) {
    }
}
