// Stand-in for the ads SDK's banner view under its short name: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e_2 extends View {
    public e_2(Context context) {
        super(context);
    }

    /** Banner size. */
    public void a(d_2 size) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: none comes. */
    public void a(c_2 request) {
    }
}
