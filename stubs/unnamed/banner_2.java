/*
 * Stand-in for unnamed.banner_2, a banner helper that no registry reachable here serves and that
 * is not rebuilt: it shows nothing and lets MainActivity.onCreate go on.
 */
package unnamed;

import android.app.Activity;

public class banner_2 {

    public static void showBanner(Activity activity) {
    }
}
