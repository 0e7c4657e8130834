// Stand-in for the ads SDK's banner size under its short name.
package com.google.android.gms.ads;

public class d_2 {
    /** The banner size that fits the screen's width. */
    public static final d_2 g = new d_2();
}
