// Stand-in for the support library's AppCompatActivity: the platform Activity serves.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to the platform Activity, unlike the support library's class.
 */
public class AppCompatActivity extends Activity {
}
