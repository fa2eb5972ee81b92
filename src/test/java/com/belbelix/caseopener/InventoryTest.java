/*
 * Drives the Inventory tab, index 1 among the activity's tabs. It checks how stored items are
 * ordered and described, the message an empty inventory shows, and that items opened on the Cases
 * tab show up. It also checks selling through the confirmation dialog, with its effect on the
 * balance, the selection and the achievement steps. Most tests store items before start() and then
 * choose the tab with selectTab(1).
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.model.GunQuality;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InventoryTest extends AppTest {

    /**
     * Returns the grid's adapter, cast so that tests can read its items and its selected position.
     */
    private RecycleInventoryAdapter inventory() {
        return (RecycleInventoryAdapter) adapter(R.id.grid_guns);
    }

    /**
     * Taps sell, presses the given button of the newest alert dialog and then idles, so callers
     * check the state after the click.
     */
    private void sellSelected(int button) {
        tap(R.id.button_sell);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void itemsAreSortedAndTheSelectedOneIsDescribed() {
        // The items are stored as white, red StatTrack and dark blue, and the list must show them
        // as red, dark blue, white, with the first one selected.
        store(700, false);
        store(705, true);
        store(702, false);
        start();
        selectTab(1);
        assertEquals(GunQuality.RED, inventory().getItem(0).getType().quality);
        assertEquals(GunQuality.DARK_BLUE, inventory().getItem(1).getType().quality);
        assertEquals(GunQuality.WHITE, inventory().getItem(2).getType().quality);
        assertEquals(0, inventory().getSelectedPosition());
        assertEquals("StatTrack Factory New", text(R.id.gun_state));
        assertEquals("Carbine | Alpha", text(R.id.gun_name));
        assertEquals("Sell for 60.00", text(R.id.button_sell));

        tapItem(R.id.grid_guns, 2);
        assertEquals(2, inventory().getSelectedPosition());
        assertEquals("Factory New", text(R.id.gun_state));
        assertEquals("Pistol | Alpha", text(R.id.gun_name));
    }

    @Test
    public void anEmptyInventoryShowsTheDefaultMessage() {
        start();
        selectTab(1);
        assertTrue(shown(R.id.default_message));
        assertFalse(shown(R.id.top_panel));
    }

    @Test
    public void theTabShowsItemsOpenedSinceItWasLoaded() {
        start();
        showFirstCase();
        tap(R.id.button_review);
        // The test lets 15 seconds of app time pass after review is tapped, then expects one item
        // in the tab.
        idleFor(15000);
        selectTab(1);
        assertEquals(1, inventory().getItemCount());
        assertTrue(shown(R.id.top_panel));
    }

    @Test
    public void sellingAddsThePriceSelectsTheNeighbourAndCountsWholeCoins() {
        store(701, false);
        store(701, false);
        store(701, false);
        store(702, false);
        start();
        selectTab(1);
        tapItem(R.id.grid_guns, 1);
        // The negative button cancels the sale, so nothing is removed and the balance stays at
        // 250.00.
        sellSelected(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, stored().size());
        assertEquals("250.00", text(R.id.label_money));

        // The item at position 1 sells for 0.40, the step from 250.00 to 250.40, and the selection
        // moves to its neighbour at position 0.
        sellSelected(DialogInterface.BUTTON_POSITIVE);
        assertEquals("250.40", text(R.id.label_money));
        assertEquals(3, stored().size());
        assertEquals(3, inventory().getItemCount());
        assertEquals(0, inventory().getSelectedPosition());
        assertEquals(inventory().getItem(0).getType().name, text(R.id.gun_name));
        assertEquals(0, steps(R.string.achievement_newbie));

        // 0.4 coins from each of three sales: the third crosses the first whole coin.
        tapItem(R.id.grid_guns, 1);
        sellSelected(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, steps(R.string.achievement_newbie));
        tapItem(R.id.grid_guns, 1);
        sellSelected(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, steps(R.string.achievement_newbie));
        assertEquals(1, steps(R.string.achievement_lord_of_war));
        // Three sales at 0.40 each: 250.00 + 1.20 = 251.20.
        assertEquals("251.20", text(R.id.label_money));
    }
}
