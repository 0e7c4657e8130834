// Stand-in for the image loader under its short name: loads a drawable resource into an ImageView.
package com.c.a;

import android.content.Context;
import android.widget.ImageView;

public class t {
    private final Context context;
    private int resourceId;

    private t(Context context) {
        this.context = context;
    }

    public static t a(Context context) {
        return new t(context);
    }

    /** Names the drawable to load. */
    public t a(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** Loads it into the view. */
    public void a(ImageView view) {
        view.setImageDrawable(context.getResources().getDrawable(resourceId, context.getTheme()));
    }
}
