/*
 * Stand-in for the Android support library's android.support.v7.app.AppCompatActivity, which no
 * registry reachable here serves: a plain platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
