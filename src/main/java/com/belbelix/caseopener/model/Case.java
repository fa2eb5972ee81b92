/*
 * A stored case definition with a price, a category and two id arrays, kept by Cupboard with _ID
 * as key. CONVERTER_GUN_LIST turns each long[] into one comma-separated TEXT column and back.
 */
package com.belbelix.caseopener.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import nl.qbusict.cupboard.annotation.Column;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class Case implements BaseColumns {

    @Column(_ID)
    public Long id;

    public String name;

    public String icon;
    public CaseType type;
    public float price;

    /**
     * GunUtils.generateGunsRow(…, Case) reads element 0 of guns to choose its drop-rate preset.
     */
    public long[] knife;
    public long[] guns;

    public Case() {

    }

    public Case(String name, String icon, CaseType type, float price, long[] knife, long[] guns) {
        this.name = name;
        this.icon = icon;
        this.type = type;

        this.price = price;

        this.knife = knife;
        this.guns = guns;
    }

    public static final FieldConverter<long[]> CONVERTER_GUN_LIST = new FieldConverter<long[]>() {
        @Override
        public EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.TEXT;
        }

        @Override
        public long[] fromCursorValue(Cursor cursor, int columnIndex) {
            // Parses the column back into ids: "12,40,7" gives {12, 40, 7}. Splitting an empty
            // string yields one empty element, which is mapped to an empty array instead of being
            // passed to Long.parseLong.
            String[] split = cursor.getString(columnIndex).split(",");
            long[] longs;
            if (split.length == 1 && split[0].isEmpty()) {
                longs = new long[0];
            } else {
                longs = new long[split.length];
                for (int i = 0; i < split.length; i++) {
                    longs[i] = Long.parseLong(split[i]);
                }
            }
            return longs;
        }

        @Override
        public void toContentValue(long[] value, String key, ContentValues values) {
            // An empty array is stored as "", so reading it back gives an empty array again.
            if (value.length == 0) {
                values.put(key, "");
            } else {
                StringBuilder builder = new StringBuilder();

                for (long val : value) {
                    builder.append(val);
                    builder.append(",");
                }

                // Drops the trailing comma left by the loop, so {12, 40} becomes "12,40".
                builder.setLength(builder.length() - 1);

                values.put(key, builder.toString());
            }
        }
    };
}
