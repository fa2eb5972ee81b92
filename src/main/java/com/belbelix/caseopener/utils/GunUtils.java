/*
 * Rolls random items for case openings and trade-ups, and orders inventories by rarity.
 * generateGunsRow groups the candidate guns by quality and draws a uniform double for each slot.
 * It maps that double through the cumulative bounds in GenProperties to a tier, then lets
 * generateInventory give the chosen gun a random wear and StatTrack flag. tradeUp picks a source
 * case weighted by how many inputs came from it, then rolls one gun of the next tier from that
 * case. sortInventory rebuilds each item's GunType from JSON before grouping, because the quality
 * filters read inventory.type directly.
 */
package com.belbelix.caseopener.utils;

import com.belbelix.caseopener.CasesApp;
import com.belbelix.caseopener.R;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.GunState;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GunUtils {

    public static List<GunType> filter(List<GunType> source, GunQuality quality) {
        List<GunType> filtered = new ArrayList<>();

        for (GunType gun : source) {
            if (gun.quality == quality) {
                filtered.add(gun);
            }
        }

        return filtered;
    }

    public static List<GunType> filter(List<GunType> source, GunQuality quality, GunQuality quality2) {
        List<GunType> filtered = new ArrayList<>();

        for (GunType gun : source) {
            if (gun.quality == quality || gun.quality == quality2) {
                filtered.add(gun);
            }
        }

        return filtered;
    }

    /**
     * Reads inventory.type without rebuilding it, so items loaded from the database need init or
     * getType called first.
     */
    public static List<Inventory> filterInventory(List<Inventory> source, GunQuality quality) {
        List<Inventory> filtered = new ArrayList<>();

        for (Inventory inventory : source) {
            if (inventory.type.quality == quality) {
                filtered.add(inventory);
            }
        }

        return filtered;
    }

    /**
     * Uses the default bounds, under which white and blue are never drawn.
     */
    public static List<Inventory> generateGunsRow(List<GunType> guns, int count) {
        return generateGunsRow(guns, count, new Random(System.currentTimeMillis()), new GenProperties());
    }

    /**
     * Chooses bounds from the case's first gun id; ids not listed keep the defaults. Presets whose
     * last bound is 1.0 never yield the special item, because nextDouble stays below 1.
     */
    public static List<Inventory> generateGunsRow(List<GunType> guns, int count, Case aCase) {
        GenProperties properties = new GenProperties();

        // Needs at least one gun id; element 0 is narrowed to int for the switch.
        switch ((int) aCase.guns[0]) {
            case 500:
                properties = new GenProperties(0.25, 0.5, 0.95, 0.99, 0.999, 1.0);
                break;
            case 514:
                properties = new GenProperties(0.25, 0.5, 0.9, 0.98, 1.0, 1.0);
                break;
            case 530:
                properties = new GenProperties(0.25, 0.5, 0.85, 0.95, 0.98, 1.0);
                break;
            case 546:
                properties = new GenProperties(0.0, 0.3, 0.6, 1.0, 1.0, 1.0);
                break;
            case 559:
                properties = new GenProperties(0.25, 0.5, 0.85, 0.95, 1.0, 1.0);
                break;
            case 574:
                properties = new GenProperties(0.25, 0.5, 0.9, 0.99, 0.999, 1.0);
                break;
            case 589:
                properties = new GenProperties(0.25, 0.5, 0.9, 0.98, 1.0, 1.0);
                break;
        }

        return generateGunsRow(guns, count, properties);
    }

    public static List<Inventory> generateGunsRow(List<GunType> guns, int count, GenProperties properties) {
        return generateGunsRow(guns, count, new Random(System.currentTimeMillis()), properties);
    }

    /**
     * Each band from the previous bound up to, but not including, the next bound selects a tier.
     * With the defaults, a roll of 0.62 falls in [0.5, 0.8) and yields purple, 0.97 yields red,
     * and anything from 0.99 up yields the special item.
     */
    public static List<Inventory> generateGunsRow(List<GunType> guns, int count, Random random, GenProperties properties) {
        List<Inventory> row = new ArrayList<>();

        List<GunType> white = filter(guns, GunQuality.WHITE);
        List<GunType> blue = filter(guns, GunQuality.BLUE);
        List<GunType> darkBlue = filter(guns, GunQuality.DARK_BLUE);
        List<GunType> purple = filter(guns, GunQuality.PURPLE);

        // Built only when a roll first lands in their band.
        List<GunType> pink = null;
        List<GunType> red = null;

        for (int i = 0; i < count; i++) {
            double gen = random.nextDouble();

            if (gen < properties.whiteUp) {
                if (white.isEmpty()) {
                    // An empty tier undoes the increment so the slot is rolled again. The row
                    // therefore ends with exactly count entries, and the loop keeps drawing while
                    // rolls land on empty tiers.
                    i--;
                } else {
                    GunType type = white.get(random.nextInt(white.size()));

                    row.add(generateInventory(type, random));
                }
            } else if (gen >= properties.whiteUp && gen < properties.blueUp) {
                if (blue.isEmpty()) {
                    i--;
                } else {
                    GunType type = blue.get(random.nextInt(blue.size()));

                    row.add(generateInventory(type, random));
                }
            } else if (gen >= properties.blueUp && gen < properties.darkBlueUp) {
                if (darkBlue.isEmpty()) {
                    i--;
                } else {
                    GunType type = darkBlue.get(random.nextInt(darkBlue.size()));

                    row.add(generateInventory(type, random));
                }
            } else if (gen >= properties.darkBlueUp && gen < properties.purpleUp) {
                if (purple.isEmpty()) {
                    i--;
                } else {
                    GunType type = purple.get(random.nextInt(purple.size()));

                    row.add(generateInventory(type, random));
                }
            } else if (gen >= properties.purpleUp && gen < properties.pinkUp) {
                if (pink == null) {
                    pink = filter(guns, GunQuality.PINK);
                }

                if (pink.isEmpty()) {
                    i--;
                } else {
                    GunType type = pink.get(random.nextInt(pink.size()));

                    row.add(generateInventory(type, random));
                }
            } else if (gen >= properties.pinkUp && gen < properties.redUp) {
                if (red == null) {
                    red = filter(guns, GunQuality.RED);
                }

                if (red.isEmpty()) {
                    i--;
                } else {
                    GunType type = red.get(random.nextInt(red.size()));

                    row.add(generateInventory(type, random));
                }
            } else {
                // The top band creates a placeholder rather than a stored gun: no id, the
                // localised special-item name, rare.png, YELLOW quality, price 0, factory new and
                // not StatTrack.
                GunType yellow = new GunType(null, CasesApp.getAppContext().getString(R.string.special_item), "rare.png", GunQuality.YELLOW, 0);

                row.add(new Inventory(yellow, GunState.FACTORY_NEW, 0, false));
            }
        }

        return row;
    }

    public static Inventory generateInventory(GunType type, Random random) {
        // Wear is uniform over the five GunState values, and StatTrack has a 10% chance.
        GunState state = GunState.values()[random.nextInt(GunState.values().length)];
        boolean isStatTrack = random.nextFloat() < 0.1;

        // For example, base 10, field tested (1.5) and StatTrack purple (3) give 10 x 1.5 x 3 =
        // 45; without StatTrack the price would be 15.
        float price = type.price * state.factor * (isStatTrack ? type.quality.factor : 1);

        return new Inventory(type, state, price, isStatTrack);
    }

    public static boolean ifExist(List<GunType> guns, GunQuality quality) {
        // Scans from the end and stops at the first gun of the given quality.
        for (int i = guns.size() - 1; i >= 0; i--) {
            if (guns.get(i).quality == quality) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds each GunType first, then appends the groups from YELLOW down to WHITE, keeping the
     * input order within each group.
     */
    public static List<Inventory> sortInventory(List<Inventory> inventories) {
        for (Inventory inventory : inventories) {
            inventory.init();
        }

        List<Inventory> sorted = new ArrayList<>();

        sorted.addAll(filterInventory(inventories, GunQuality.YELLOW));
        sorted.addAll(filterInventory(inventories, GunQuality.RED));
        sorted.addAll(filterInventory(inventories, GunQuality.PINK));
        sorted.addAll(filterInventory(inventories, GunQuality.PURPLE));
        sorted.addAll(filterInventory(inventories, GunQuality.DARK_BLUE));
        sorted.addAll(filterInventory(inventories, GunQuality.BLUE));
        sorted.addAll(filterInventory(inventories, GunQuality.WHITE));

        return sorted;
    }

    public static Inventory tradeUp(List<Inventory> guns) {
        // The result tier is one above the first input's quality, and the list must be non-empty.
        GunQuality quality = guns.get(0).getType().quality;

        Map<Long, Integer> counts = new HashMap<>();

        int stCount = 0;

        long key = 0;

        for (Inventory inventory : guns) {
            if (inventory.isStatTrack) {
                stCount++;
            }

            // Maps each gun type id to a case id and counts the inputs per case.
            key = DBHelper.getGunTypeCasesMap().get(inventory.getType().id);

            if (!counts.containsKey(key)) {
                counts.put(key, 1);
            } else {
                counts.put(key, counts.get(key) + 1);
            }
        }

        int count = 0;

        // The total equals the number of inputs.
        for (Integer amount : counts.values()) {
            count += amount;
        }

        Random random = new Random(System.currentTimeMillis());

        // Weighted pick: with counts {case A: 3, case B: 7}, a roll from 0 to 9 selects A for 0–2
        // and B for 3–9. Entries are walked in the map's iteration order.
        int gened = random.nextInt(count);

        int sum = 0;

        for (Map.Entry<Long, Integer> entry : counts.entrySet()) {
            sum += entry.getValue();
            if (gened < sum) {
                key = entry.getKey();
                break;
            }
        }

        Case aCase = DBHelper.getRead().get(Case.class, key);

        List<GunType> gunsNext = DBHelper.getGunTypesBy(aCase, true);

        // Keeps only guns one tier above the inputs; null is returned if that case has none.
        gunsNext = GunUtils.filter(gunsNext, GunQuality.values()[quality.ordinal() + 1]);

        if (gunsNext.isEmpty()) {
            return null;
        }

        GunType type = gunsNext.get(random.nextInt(gunsNext.size()));
        // StatTrack odds match the share of StatTrack inputs: with 3 of 10, a roll from 0 to 9
        // must fall below 3, a 30% chance.
        boolean isStatTrack = random.nextInt(guns.size()) < stCount;

        GunState state = GunState.values()[random.nextInt(GunState.values().length)];
        // Same price rule as generateInventory.
        float price = type.price * state.factor * (isStatTrack ? type.quality.factor : 1);

        return new Inventory(type, state, price, isStatTrack);
    }

    /**
     * Cumulative upper bounds of the random ranges for each quality.
     */
    public static class GenProperties {

        /**
         * Default bands: white and blue are empty, then dark blue 50%, purple 30%, pink 15%, red
         * 4% and the special item 1%.
         */
        private static final double WHITE_UP = 0;
        private static final double BLUE_UP = 0;
        private static final double DARK_BLUE_UP = 0.5;
        private static final double PURPLE_UP = 0.8;
        private static final double PINK_UP = 0.95;
        private static final double RED_UP = 0.99;

        final double whiteUp;
        final double blueUp;
        final double darkBlueUp;
        final double purpleUp;
        final double pinkUp;
        final double redUp;

        public GenProperties() {
            this.whiteUp = WHITE_UP;
            this.blueUp = BLUE_UP;
            this.darkBlueUp = DARK_BLUE_UP;
            this.purpleUp = PURPLE_UP;
            this.pinkUp = PINK_UP;
            this.redUp = RED_UP;
        }

        /**
         * Bounds are compared in order, so each should be at least the previous one. A bound equal
         * to the one before it empties that band.
         */
        public GenProperties(double whiteUp, double blueUp, double darkBlueUp, double purpleUp, double pinkUp, double redUp) {
            this.whiteUp = whiteUp;
            this.blueUp = blueUp;
            this.darkBlueUp = darkBlueUp;
            this.purpleUp = purpleUp;
            this.pinkUp = pinkUp;
            this.redUp = redUp;
        }
    }
}
