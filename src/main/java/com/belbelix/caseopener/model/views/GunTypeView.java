package com.belbelix.caseopener.model.views;

import com.belbelix.caseopener.model.GunType;

/**
 * A gun type as the JSON seed data gives it; it has the same fields as GunType.
 */
public class GunTypeView extends GunType {
}
