// Stand-in for the ads SDK's banner view under its short name: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e_2 extends View {
    public e_2(Context context) {
        super(context);
    }

    /** No ad comes, so the banner takes its width and no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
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
