/*
 * Plain field holder matching Case's data fields, without an id or converters.
 */
package com.belbelix.caseopener.model.views;

import com.belbelix.caseopener.model.CaseType;

public class CaseView {
    public String name;
    public String icon;

    public CaseType type;

    public float price;

    public long[] knife;
    public long[] guns;
}
