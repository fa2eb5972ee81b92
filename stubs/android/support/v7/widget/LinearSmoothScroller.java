/*
 * Stand-in for the Android support library's android.support.v7.widget.LinearSmoothScroller, which
 * no registry reachable here serves: the target and the speed of a smooth scroll.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller {

    private static final float MILLISECONDS_PER_INCH = 25f;

    private final DisplayMetrics displayMetrics;
    private int targetPosition = -1;

    public LinearSmoothScroller(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    /**
     * Milliseconds that the scroll takes for one pixel.
     */
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    protected int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * calculateSpeedPerPixel(displayMetrics));
    }
}
