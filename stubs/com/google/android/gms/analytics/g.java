// Stand-in for the analytics SDK's tracker under its short name: keeps the hits it is given and
// sends none.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class g {
    public final List<Map<String, String>> hits = new ArrayList<>();

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        hits.add(hit);
    }
}
