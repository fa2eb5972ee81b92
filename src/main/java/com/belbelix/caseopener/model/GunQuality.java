/*
 * Rarity tiers from most common to rarest. Each has a name string, a StatTrack price multiplier,
 * two colour resources and an asset icon name, which is null for RED and YELLOW. The declaration
 * order matters, because GunUtils.tradeUp takes ordinal() + 1 as the next tier up.
 */
package com.belbelix.caseopener.model;

import com.belbelix.caseopener.R;

public enum GunQuality {
    WHITE(R.string.gun_quality_white, 5, R.color.gun_quality_white, R.color.gun_quality_white2, "white.jpg"),
    BLUE(R.string.gun_quality_blue, 5, R.color.gun_quality_blue, R.color.gun_quality_blue2, "blue.jpg"),
    DARK_BLUE(R.string.gun_quality_dark_blue, 4, R.color.gun_quality_dark_blue, R.color.gun_quality_dark_blue2, "dark_blue.jpg"),
    PURPLE(R.string.gun_quality_purple, 3, R.color.gun_quality_purple, R.color.gun_quality_purple2, "purple.jpg"),
    PINK(R.string.gun_quality_pink, 2.5f, R.color.gun_quality_pink, R.color.gun_quality_pink2, "pink.jpg"),
    RED(R.string.gun_quality_red, 2, R.color.gun_quality_red, R.color.gun_quality_red2, null),
    YELLOW(R.string.gun_quality_yellow, 1.5f, R.color.gun_quality_yellow, R.color.gun_quality_yellow2, null);

    public final int name;
    /**
     * Applied to the price only when an item is StatTrack.
     */
    public final float factor;

    public final int color1;
    public final int color2;

    public final String icon;

    GunQuality(int name, float factor, int color1, int color2, String icon) {
        this.name = name;
        this.factor = factor;

        this.color1 = color1;
        this.color2 = color2;

        this.icon = icon;
    }
}
