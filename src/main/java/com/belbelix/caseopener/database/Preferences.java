/*
 * Keeps two float balances in the default SharedPreferences. The first is the player's money,
 * which reads as START_MONEY (250) until it is first saved. The second is a running total that
 * changes only through incrementGetOnlySellMoney and starts at 0.
 */
package com.belbelix.caseopener.database;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belbelix.caseopener.CasesApp;

public class Preferences {

    public static final float START_MONEY = 250f;
    public static final float VIDEO_ADS_COST = 100f;

    private static final String KEY_MONEY = "KEY_MONEY";
    private static final String KEY_MONEY_ONLY_SELL = "KEY_MONEY_ONLY_SELL";

    public static float getMoney() {
        return getPrefs().getFloat(KEY_MONEY, START_MONEY);
    }

    public static float getOnlySellMoney() {
        return getPrefs().getFloat(KEY_MONEY_ONLY_SELL, 0f);
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(CasesApp.getAppContext());
    }

    public static float incrementGetOnlySellMoney(float add) {
        float count = getOnlySellMoney();
        count += add;
        // apply updates the in-memory values at once and writes them to disk later, so the next
        // read already sees the new total.
        getPrefs().edit().putFloat(KEY_MONEY_ONLY_SELL, count).apply();
        return count;
    }

    public static void saveMoney(float newValue) {
        getPrefs().edit().putFloat(KEY_MONEY, newValue).apply();
    }
}
