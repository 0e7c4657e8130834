// Stand-in for the bitmap loader's animation type: nothing is animated here.
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
