/*
 * Gives every test class the Robolectric runner, a reset of the analytics singleton after each
 * test, and a setter for private static fields.
 */
package com.draronor.jacketmenphotosuit.vq1;

import com.draronor.analyticsconfig.AnalyticsTrackers;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Runs each test under Robolectric with the app's MyApplication. Robolectric builds a new
 * MyApplication for every test, and AnalyticsTrackers.initialize may run only once, so its
 * instance is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void clearAnalyticsTrackers() throws Exception {
        setStatic(AnalyticsTrackers.class, "instance", null);
    }

    /**
     * Passing null as the target is what makes Field.set write a static field. A wrong or renamed
     * field name throws NoSuchFieldException, so the test fails instead of silently leaving the
     * old value.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
