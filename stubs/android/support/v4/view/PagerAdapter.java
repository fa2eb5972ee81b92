/*
 * Stand-in for the Android support library's android.support.v4.view.PagerAdapter, which no
 * registry reachable here serves: the pages that a ViewPager shows.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /**
     * Creates or finds the page at position inside container and returns the object that stands
     * for it.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Called once the pages asked for in one pass have been instantiated.
     */
    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
