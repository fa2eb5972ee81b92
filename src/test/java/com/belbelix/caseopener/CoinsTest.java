/*
 * Tests the add-coins button and its dialog. When an ad is ready, confirming the dialog shows it
 * and credits 100 coins, taking the balance from 250.00 to 350.00. With no network a failure
 * dialog shows and nothing is credited. With no ad loaded yet, a spinner shows and the coins
 * arrive after a later retry.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.appodeal.ads.Appodeal;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CoinsTest extends AppTest {

    /**
     * Taps the add button, then confirms the dialog it opens.
     */
    private void askForCoins() {
        tap(R.id.button_add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void anAdShowsAndCredits100Coins() {
        start();
        // Gives the ad networks 4000 ms to load before coins are asked for.
        idleFor(4000);
        askForCoins();
        assertEquals("350.00", text(R.id.label_money));
        // Unity's video went first; the Appodeal interstitial is still there for the next time.
        assertFalse(UnityAds.canShow());
        assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
        assertEquals(1, steps(R.string.achievement_economist));

        // With no rewarded video loaded, the rewarded show falls back to the interstitial.
        assertTrue(activity.showRewardedVideo());
        idle();
        // The fallback used up the loaded interstitial.
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
    }

    @Test
    public void withoutNetworkTheFailDialogShows() {
        start();
        idleFor(4000);
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Leaves the device with no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        askForCoins();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_fail_load_ads_message),
                shadowOf(dialog).getMessage().toString());
        assertEquals("250.00", text(R.id.label_money));
    }

    @Test
    public void withNoAdReadyASpinnerShowsAndOneRetryComesLater() {
        start();
        // Coins are asked for right after start, before any ad has loaded.
        askForCoins();
        assertTrue(shown(R.id.progress_bar));
        assertEquals("250.00", text(R.id.label_money));
        // Within 20000 ms a later attempt shows an ad, hides the spinner and credits the 100
        // coins.
        idleFor(20000);
        assertFalse(shown(R.id.progress_bar));
        assertEquals("350.00", text(R.id.label_money));
    }
}
