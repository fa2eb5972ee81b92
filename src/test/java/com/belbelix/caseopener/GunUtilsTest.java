/*
 * Runs GunUtils against the cases and gun types in the test database: rows rolled from a case's
 * probability table, rerolls when a quality tier has no guns, the special item that fills the last
 * range, trade-ups of ten guns, and the order that sortInventory gives. The inputs come from
 * stored data through caseNamed and DBHelper, or are built with tenOf.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.utils.GunUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GunUtilsTest extends AppTest {

    /**
     * Looks up a case by its exact name, and Cupboard's get returns the first matching row.
     */
    private static Case caseNamed(String name) {
        return DBHelper.getRead().query(Case.class).withSelection("name = ?", name).get();
    }

    /**
     * Builds ten items of one gun type, and the first statTrack of them are StatTrack: tenOf(702,
     * 10) gives ten StatTrack items, tenOf(702, 0) gives none, and any count above 10 acts as 10.
     */
    private static List<Inventory> tenOf(long gunTypeId, int statTrack) {
        List<Inventory> guns = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            guns.add(item(gunTypeId, i < statTrack));
        }
        return guns;
    }

    @Test
    public void rowsFollowTheProbabilityTableOfTheCase() {
        Case alpha = caseNamed("Alpha");
        Case bravo = caseNamed("Bravo");
        // Alpha's first gun has no table of its own: the default one never rolls white or blue.
        for (Inventory gun : GunUtils.generateGunsRow(DBHelper.getGunTypesBy(alpha, true), 300, alpha)) {
            GunQuality quality = gun.getType().quality;
            assertTrue(quality != GunQuality.WHITE && quality != GunQuality.BLUE);
            // StatTrack multiplies the price again by the quality's factor, while a plain gun uses
            // 1, so its price is the type price times the state factor alone.
            float factor = gun.isStatTrack ? quality.factor : 1;
            assertEquals(gun.getType().price * gun.state.factor * factor, gun.price, 0.0001);
        }
        // Bravo starts at 500, whose table ends at red: no special item.
        List<Inventory> row = GunUtils.generateGunsRow(DBHelper.getGunTypesBy(bravo, true), 300, bravo);
        assertEquals(300, row.size());
        for (Inventory gun : row) {
            assertFalse(gun.getType().quality == GunQuality.YELLOW);
        }
    }

    @Test
    public void emptyTiersAreRolledAgainAndTheLastRangeIsTheSpecialItem() {
        List<GunType> darkBlueOnly = GunUtils.filter(DBHelper.getGunTypesBy(caseNamed("Alpha"), true),
                GunQuality.DARK_BLUE);
        // A Random seeded with 1 makes the 30 rolls repeatable, and with only dark blue guns on
        // offer each roll must land on one of them or on the special item.
        List<Inventory> row = GunUtils.generateGunsRow(darkBlueOnly, 30, new Random(1),
                new GunUtils.GenProperties());
        assertEquals(30, row.size());
        for (Inventory gun : row) {
            GunQuality quality = gun.getType().quality;
            assertTrue(quality == GunQuality.DARK_BLUE || quality == GunQuality.YELLOW);
        }

        // With all six properties at 0, the test expects every one of the five rolls to fall in
        // the last range, which is the special item: a gun type with no id.
        row = GunUtils.generateGunsRow(darkBlueOnly, 5, new GunUtils.GenProperties(0, 0, 0, 0, 0, 0));
        for (Inventory gun : row) {
            assertEquals(GunQuality.YELLOW, gun.getType().quality);
            assertNull(gun.getType().id);
            assertEquals("Special item", gun.getType().name);
        }
    }

    @Test
    public void tradeUpGivesTheNextQualityWithTheStatTrackShare() {
        Inventory result = GunUtils.tradeUp(tenOf(702, 10));
        assertEquals(703L, (long) result.getType().id);
        assertTrue(result.isStatTrack);
        // With none of the ten inputs StatTrack, the result is not StatTrack either.
        assertFalse(GunUtils.tradeUp(tenOf(702, 0)).isStatTrack);
        // Delta has no covert gun to trade its classified guns up to.
        assertNull(GunUtils.tradeUp(tenOf(518, 0)));
    }

    @Test
    public void sortInventoryOrdersYellowToWhiteKeepingTheOrderWithinAQuality() {
        Inventory white1 = item(700, false);
        Inventory red = item(705, false);
        Inventory white2 = item(500, false);
        Inventory knife = item(800, false);
        // The input order is white, red, white, knife, and the expected output puts the knife
        // first, then red, then the two whites in their input order.
        List<Inventory> sorted = GunUtils.sortInventory(Arrays.asList(white1, red, white2, knife));
        assertEquals(Arrays.asList(knife, red, white1, white2), sorted);
    }
}
