// Stand-in for the ads SDK's banner size.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size that fits the screen's width. */
    public static final AdSize SMART_BANNER = new AdSize();
}
