/*
 * Drives the Contracts tab, page 2, with items stored before start(). Ten items of one quality
 * fill a contract and enable the trade-up. Taking one item out of the contract disables it again.
 * The trade-up stores one item of the next quality and shows it in the confirm panel. Grid taps go
 * through performItemClick and are followed by idling the looper.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.appodeal.ads.Appodeal;
import com.belbelix.caseopener.fragments.ContractsFragment;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.Inventory;

import org.junit.Test;

public class ContractsTest extends AppTest {

    private GridView grid(int id) {
        return (GridView) view(id);
    }

    private void tapGrid(int id, int position) {
        // Fires the grid's item click listener for position with no view and id 0.
        grid(id).performItemClick(null, position, 0);
        idle();
    }

    @Test
    public void tenItemsTradeUpForOneOfTheNextQuality() {
        for (int i = 0; i < 10; i++) {
            store(702, false);
        }
        store(704, false);
        // Delta has no covert gun, so its classified gun is a contract exception.
        store(518, false);
        start();
        InterstitialCounter interstitials = new InterstitialCounter();
        Appodeal.setInterstitialCallbacks(interstitials);
        selectTab(2);
        // The first quality shown lists the ten items of gun 702; the Delta gun is not among them.
        assertEquals(10, grid(R.id.inventory_grid).getCount());
        // The pink list holds only gun 704.
        tapItem(R.id.quality_list, GunQuality.PINK.ordinal());
        assertEquals(1, grid(R.id.inventory_grid).getCount());
        tapItem(R.id.quality_list, GunQuality.DARK_BLUE.ordinal());

        for (int i = 0; i < 10; i++) {
            assertFalse(view(R.id.button_trade_up).isEnabled());
            // Each tap moves the first inventory item into the contract, and the trade-up stays
            // disabled until the tenth one.
            tapGrid(R.id.inventory_grid, 0);
        }
        assertTrue(view(R.id.button_trade_up).isEnabled());
        // Tapping a contract slot sends that item back to the inventory, leaving nine in the
        // contract.
        tapGrid(R.id.contract_grid, 3);
        assertFalse(view(R.id.button_trade_up).isEnabled());
        assertEquals(1, grid(R.id.inventory_grid).getCount());
        tapGrid(R.id.inventory_grid, 0);
        assertTrue(view(R.id.button_trade_up).isEnabled());

        tap(R.id.button_trade_up);
        // The ten contract items are used up: what remains is gun 704, gun 518 and the new item,
        // which is gun 703.
        assertEquals(3, stored().size());
        Inventory result = stored().get(2);
        assertEquals(703L, (long) result.getType().id);
        assertEquals(0, grid(R.id.contract_grid).getCount());
        assertFalse(view(R.id.button_trade_up).isEnabled());
        assertTrue(shown(R.id.confirm_panel));
        assertEquals(result.getType().name, text(R.id.gun_name));
        assertEquals(1, steps(R.string.achievement_collector));

        // With the counter set to 1, confirming the result shows one interstitial.
        ContractsFragment.openCounter = 1;
        tap(R.id.button_confirm);
        assertFalse(shown(R.id.confirm_panel));
        assertEquals(1, interstitials.shown);
    }
}
