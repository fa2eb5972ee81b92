/*
 * Checks the SQLite data that CasesSQLiteHelper builds and DBHelper reads through Cupboard: what a
 * fresh install holds, that opening a schema-version-1 file adds the version-2 data exactly once,
 * which inventories are offered for contracts, what deleteInventories returns, and that long
 * arrays read back unchanged, empty ones included. Every test uses the same caseopener.db file, so
 * the version-1 test closes the shared helper before it replaces that file.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbelix.caseopener.database.CasesSQLiteHelper;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

public class DatabaseTest extends AppTest {

    private static List<Case> cases() {
        return DBHelper.getRead().query(Case.class).list();
    }

    @Test
    public void aFreshInstallHoldsTheBaseAndVersion2Data() {
        assertEquals(4, cases().size());
        assertEquals(45, DBHelper.getRead().query(GunType.class).list().size());
        Case bravo = DBHelper.getRead().query(Case.class).withSelection("name = ?", "Bravo").get();
        // The [from, to] ranges are stored as every id they hold.
        assertEquals(14, bravo.guns.length);
        // Bravo's range runs from 500 to 513 inclusive, which is 513 - 500 + 1 = 14 ids, so the
        // first and last entries are the ends of the range.
        assertEquals(500, bravo.guns[0]);
        assertEquals(513, bravo.guns[13]);
        assertArrayEquals(new long[]{802}, bravo.knife);
    }

    @Test
    public void aVersion1InstallGainsTheVersion2DataOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The shared helper is closed before its file is deleted, so the version-1 file built
        // below is the one that the later init opens.
        CasesSQLiteHelper.getInstance().close();
        context.deleteDatabase("caseopener.db");
        // An open helper declared at version 1 creates the tables and loads only the two base raw
        // files; its onUpgrade stays empty because nothing opens this file at a higher version
        // through it.
        SQLiteOpenHelper version1 = new SQLiteOpenHelper(context, "caseopener.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                CupboardFactory.cupboard().withDatabase(db).createTables();
                DBHelper.initDB(db, R.raw.gun_types, R.raw.cases);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase is the call that makes SQLiteOpenHelper run onCreate, and closing
        // afterwards frees the file for CasesSQLiteHelper.
        version1.getWritableDatabase();
        version1.close();

        CasesSQLiteHelper.init(context);
        assertEquals(4, cases().size());
        // A second close and init must not add the version-2 rows again, so the count stays at 4
        // instead of growing.
        CasesSQLiteHelper.getInstance().close();
        CasesSQLiteHelper.init(context);
        assertEquals(4, cases().size());
    }

    @Test
    public void casesWithoutACovertGunKeepTheirTopQualityOutOfContracts() {
        assertArrayEquals(new long[]{518}, DBHelper.getGunContractExceptions());
        // 518 is the only exception, so of the two stored items only the one of type 704 is
        // offered for contracts.
        store(518, false);
        Inventory kept = store(704, false);
        List<Inventory> forContracts = DBHelper.getInventoriesForContracts();
        assertEquals(1, forContracts.size());
        assertEquals(kept.id, forContracts.get(0).id);
        assertEquals(DBHelper.getRead().query(Case.class).withSelection("name = ?", "Alpha").get().id,
                DBHelper.getGunTypeCasesMap().get(704L));
    }

    @Test
    public void deleteInventoriesTellsWhetherEveryItemWasDeleted() {
        Inventory first = store(700, false);
        Inventory second = store(701, false);
        Inventory third = store(702, false);
        assertTrue(DBHelper.deleteInventories(Arrays.asList(first, second)));
        // second is already gone, so this call returns false, yet third is still deleted and
        // nothing is left stored.
        assertFalse(DBHelper.deleteInventories(Arrays.asList(second, third)));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void gunListsSurviveTheDatabaseIncludingEmptyOnes() {
        Case aCase = new Case("Empty", "case.png", null, 1f, new long[0], new long[]{3, 7, 12});
        DBHelper.getWrite().put(aCase);
        // put fills in aCase.id, which this read uses, and the empty knife array must come back
        // with length 0 rather than null.
        Case read = DBHelper.getRead().get(Case.class, aCase.id);
        assertEquals(0, read.knife.length);
        assertArrayEquals(new long[]{3, 7, 12}, read.guns);
    }
}
