// Stand-in for the bitmap loader's target: receives the decoded resource.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.animation.GlideAnimation;

public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);
}
