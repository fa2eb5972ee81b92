/*
 * Checks the first screen after start() and then the Info tab, reading views through the inherited
 * activity field.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in Robolectric: CasesApp, then MainActivity.
 */
public class StartTest extends AppTest {

    @Test
    public void theAppStartsWithItsBalanceAndFourTabs() {
        start();
        assertEquals("250.00", text(R.id.label_money));
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Cases", "Inventory", "Contracts", "Info"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(shown(R.id.grid_cases));
        assertTrue(shown(R.id.banner_view));
        assertTrue(activity.isGoogleApiSignedIn());
        // FLAG_FULLSCREEN is one bit of the window's flags, so the mask is non-zero only when
        // fullscreen is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Tab indexes start at 0, so 3 is the fourth tab, titled Info.
        selectTab(3);
        assertTrue(tabs.getChildAt(3).isSelected());
        assertEquals(activity.getString(R.string.info_text), text(R.id.info_text));
    }
}
