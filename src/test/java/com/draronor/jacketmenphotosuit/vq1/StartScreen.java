/*
 * Builds StartActivity and prints its content view tree depth first, one line per view: two spaces
 * of indent per level, the simple class name, the id's resource entry name and, for TextViews, the
 * quoted text.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app the way its host does (MyApplication, then the launcher StartActivity) and prints
 * the start screen's views. Not a test: Surefire runs it only on request, see the README.
 */
public class StartScreen extends AppTest {

    @Test
    public void start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views without an id print an empty name, since getResourceEntryName throws for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
