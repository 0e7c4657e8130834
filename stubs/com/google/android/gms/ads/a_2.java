// Stand-in for the ads SDK's listener under its short name: no ad ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** An ad loaded. */
    public void a() {
    }
}
