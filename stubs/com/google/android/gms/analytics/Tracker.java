// Stand-in for the analytics SDK's tracker: keeps the hits it is given and sends none.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    /**
     * Not in the analytics SDK: hits stay here and are never sent.
     */
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
