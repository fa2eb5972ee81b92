/*
 * Weapon skin definition keyed by _ID, with a display name, an asset image file name, a rarity and
 * a base price. Inventory keeps a Gson copy of it. The copy constructor duplicates every field
 * into a new instance.
 */
package com.belbelix.caseopener.model;

import android.provider.BaseColumns;

import nl.qbusict.cupboard.annotation.Column;

public class GunType implements BaseColumns {

    @Column(_ID)
    public Long id;

    public String name;
    public String image;

    public GunQuality quality;
    public float price;

    public GunType() {

    }

    public GunType(Long id, String name, String image, GunQuality quality, float price) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.quality = quality;
        this.price = price;
    }

    public GunType(GunType gun) {
        this.id = gun.id;
        this.name = gun.name;
        this.image = gun.image;
        this.quality = gun.quality;
        this.price = gun.price;
    }
}
