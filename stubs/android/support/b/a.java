// Stand-in for the multidex installer: this runtime loads every class itself, so there is nothing to install.
package android.support.b;

import android.content.Context;

public class a {
    public static void a(Context context) {
    }
}
