/*
 * An owned item with its wear, final price and StatTrack flag. @Ignore keeps its GunType out of
 * the table; the four-argument constructor instead writes it as Gson JSON into sType. Rows read
 * back have a null type until getType or init rebuilds it from sType, and both do the same lazy
 * parse.
 */
package com.belbelix.caseopener.model;

import android.provider.BaseColumns;

import com.google.gson.Gson;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.annotation.Ignore;

public class Inventory implements BaseColumns {

    @Column(_ID)
    public Long id;

    @Ignore
    public GunType type;

    public GunState state;
    public float price;
    public boolean isStatTrack;

    public String sType;


    public Inventory() {

    }

    public Inventory(GunType type, GunState state, float price, boolean isStatTrack) {
        this.type = type;
        this.state = state;
        this.price = price;
        this.isStatTrack = isStatTrack;

        this.sType = new Gson().toJson(type);
    }

    public GunType getType() {
        if (type == null) {
            type = new Gson().fromJson(sType, GunType.class);
        }

        return type;
    }

    public void init() {
        if (type == null) {
            type = new Gson().fromJson(sType, GunType.class);
        }
    }
}
