/*
 * Drives the Cases tab through the whole activity. It covers the seeded sections and how an empty
 * one is hidden, the case detail and back navigation, and opening a case: the charge, the stored
 * item and the welcome step. It also covers the special item turning into a knife, too few coins,
 * and when interstitials show after Confirm. The opening price is 2.50 and the starting balance is
 * 250.00, so one opening leaves 247.50.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.database.Preferences;
import com.belbelix.caseopener.fragments.DetailCaseFragment;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.GunState;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;

public class CasesTest extends AppTest {

    @Test
    public void browseShowsTheSeededCasesInThreeSections() {
        start();
        // The seed data has two regular cases, one souvenir case and one special case.
        assertEquals(2, adapter(R.id.grid_cases).getItemCount());
        assertEquals(1, adapter(R.id.grid_souvenirs).getItemCount());
        assertEquals(1, adapter(R.id.grid_special).getItemCount());
        assertTrue(shown(R.id.title_special) && shown(R.id.grid_special));
    }

    @Test
    public void aSectionWithoutCasesIsHidden() {
        // Deleting the special cases before start() leaves that section empty, so its title and
        // grid are hidden.
        DBHelper.getWrite().delete(Case.class, "type = ?", "SPECIAL");
        start();
        assertFalse(shown(R.id.title_special) || shown(R.id.grid_special));
        assertTrue(shown(R.id.grid_cases));
    }

    @Test
    public void detailShowsTheCaseAndReturnsToTheList() {
        start();
        tapItem(R.id.grid_cases, 0);
        assertEquals("Alpha Key", text(R.id.key_name));
        assertEquals("Alpha Case", text(R.id.case_name));
        assertEquals("Open for 2.50", text(R.id.button_review));
        // The guns appear one by one, then the special-item placeholder of a regular case.
        assertEquals(1, adapter(R.id.grid_guns).getItemCount());
        idleFor(1000);
        assertEquals(7, adapter(R.id.grid_guns).getItemCount());
        // A case's guns are gun types, never StatTrack: none shows the tag.
        for (int i = 0; i < 7; i++) {
            assertEquals(View.GONE, item((RecyclerView) view(R.id.grid_guns), i).findViewById(R.id.stattrack).getVisibility());
        }
        // The roulette row has 60 entries; the item under its stop is entry 24.
        assertEquals(60, adapter(R.id.row_guns).getItemCount());

        // Tapping the case image returns to the case list.
        tap(R.id.case_image);
        assertTrue(shown(R.id.grid_cases));

        tapItem(R.id.grid_cases, 0);
        // While the detail is shown, the first back shows the list again and the activity stays
        // open. The second back, made on the list, finishes the activity.
        activity.onBackPressed();
        idle();
        assertTrue(shown(R.id.grid_cases));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openChargesThePriceAndStoresTheItemUnderTheStop() {
        start();
        showFirstCase();
        Inventory underStop = ((RecycleInventoryAdapter) adapter(R.id.row_guns)).getItem(24);
        // The click runs without idling, so the price is charged at once, while nothing is stored
        // until the spin ends.
        view(R.id.button_review).performClick();
        assertEquals("247.50", text(R.id.label_money));
        assertTrue(stored().isEmpty());

        // Once the spin has ended, the item under the stop is stored and shown in the confirm
        // panel. The button then reads Confirm, and the welcome achievement gets one step.
        idleFor(15000);
        List<Inventory> stored = stored();
        assertEquals(1, stored.size());
        assertEquals(underStop.getType().name, stored.get(0).getType().name);
        assertTrue(shown(R.id.confirm_panel));
        assertEquals(underStop.getType().name, text(R.id.gun_name));
        assertEquals("Confirm", text(R.id.button_review));
        assertEquals(1, steps(R.string.achievement_welcome));
    }

    @Test
    public void aSpecialItemBecomesAKnifeOfTheCase() {
        start();
        showFirstCase();
        // A gun type with no id, quality YELLOW and price 0. When it comes out of the roulette,
        // the stored item is one of the case's seeded knives, 800 or 801, and first blood is
        // unlocked.
        GunType special = new GunType(null, "Special item", "rare.png", GunQuality.YELLOW, 0);
        openCaseFor(new Inventory(special, GunState.FACTORY_NEW, 0, false));
        GunType knife = stored().get(0).getType();
        assertTrue(knife.id == 800 || knife.id == 801);
        assertTrue(activity.getGoogleApiClient().unlockedAchievements
                .contains(activity.getString(R.string.achievement_first_blood)));
    }

    @Test
    public void withTooFewCoinsNothingIsCharged() {
        // 1.00 is below the 2.50 price, so opening shows the little-money dialog and leaves the
        // balance, the inventory and the button text as they were.
        Preferences.saveMoney(1f);
        start();
        showFirstCase();
        tap(R.id.button_review);
        idleFor(15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_little_money_message),
                shadowOf(dialog).getMessage().toString());
        assertEquals("1.00", text(R.id.label_money));
        assertTrue(stored().isEmpty());
        assertEquals("Open for 2.50", text(R.id.button_review));
    }

    @Test
    public void confirmStartsANewRowAndShowsAnInterstitialOnTheNinthOrAfterARareItem() {
        start();
        InterstitialCounter interstitials = new InterstitialCounter();
        Appodeal.setInterstitialCallbacks(interstitials);
        showFirstCase();
        // With the counter at 7, the first Confirm below shows no interstitial and the second
        // shows one and sets the counter back to 0.
        DetailCaseFragment.openCounter = 7;
        RecycleInventoryAdapter row = (RecycleInventoryAdapter) adapter(R.id.row_guns);
        openCaseFor(item(702, false));
        tap(R.id.button_review);
        assertEquals(0, interstitials.shown);
        assertFalse(shown(R.id.confirm_panel));
        assertTrue(shown(R.id.grid_guns));
        assertEquals("Open for 2.50", text(R.id.button_review));
        // After Confirm the roulette row gets a new adapter, so the next opening has a new row.
        assertNotSame(row, adapter(R.id.row_guns));

        openCaseFor(item(702, false));
        tap(R.id.button_review);
        assertEquals(1, interstitials.shown);
        assertEquals(0, DetailCaseFragment.openCounter);

        // Gun 705 is a rare result: its Confirm shows an interstitial even with the counter at 0,
        // and it sets the counter to half of SHOW_ADS_EDGE.
        openCaseFor(item(705, false));
        tap(R.id.button_review);
        assertEquals(2, interstitials.shown);
        assertEquals(DetailCaseFragment.SHOW_ADS_EDGE / 2, DetailCaseFragment.openCounter);
    }
}
