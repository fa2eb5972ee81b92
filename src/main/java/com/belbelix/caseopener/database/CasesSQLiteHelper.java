/*
 * Owns the app's SQLite database file and configures the Cupboard object mapper once, when the
 * class loads. The mapper registers Case, Inventory and GunType, plus a converter for long[]
 * fields. init must run before getInstance or getRead, because both read the static instance that
 * init fills. A fresh database gets its tables and is seeded from both JSON resource sets.
 * Upgrading from version 1 to 2 seeds only the second set.
 */
package com.belbelix.caseopener.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;

import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

public class CasesSQLiteHelper extends SQLiteOpenHelper {

    private final String TAG = "TAG_" + getClass().getSimpleName();

    private static final String DATABASE_NAME = "caseopener.db";
    private static final int DATABASE_VERSION = 2;
    private static CasesSQLiteHelper instance;

    static {
        // The static block runs before any constructor, so the mapper and its registrations exist
        // before onCreate or onUpgrade can use them.
        CupboardFactory.setCupboard(new CupboardBuilder()
                .registerFieldConverter(long[].class, Case.CONVERTER_GUN_LIST)
                .useAnnotations()
                .build());

        CupboardFactory.cupboard().register(Case.class);
        CupboardFactory.cupboard().register(Inventory.class);
        CupboardFactory.cupboard().register(GunType.class);
    }

    public CasesSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static CasesSQLiteHelper getInstance() {
        return instance;
    }

    public static SQLiteDatabase getRead() {
        // Throws NullPointerException if init has not been called yet.
        return instance.getReadableDatabase();
    }

    public static void init(Context context) {
        instance = new CasesSQLiteHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CupboardFactory.cupboard().withDatabase(db).createTables();
        Log.i(TAG, "onCreate");
        // A fresh install loads the first and the second data sets, so it ends with the same rows
        // as a version 1 database upgraded to 2.
        DBHelper.initDB(db, R.raw.gun_types, R.raw.cases);
        DBHelper.initDB(db, R.raw.gun_types_v2, R.raw.cases_v2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade from " + oldVersion + " to " + newVersion);
        // Brings the tables of the registered classes in line with those classes before any new
        // rows are written.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
        // Only the exact 1 to 2 step seeds the version 2 data; any other version pair only adjusts
        // the tables.
        if (oldVersion == 1 && newVersion == 2) {
            DBHelper.initDB(db, R.raw.gun_types_v2, R.raw.cases_v2);
        }
    }
}
