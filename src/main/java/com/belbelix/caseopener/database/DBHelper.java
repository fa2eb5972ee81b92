/*
 * Seeds the database with cases and gun types read from raw JSON resources, then answers queries
 * over them through Cupboard. Reads and writes go through the database owned by CasesSQLiteHelper.
 * initContractExceptions must run before isException or getInventoriesForContracts, because it
 * fills the two static fields they read. Lists of ids become "_id=? OR _id=?" selections with
 * bound string arguments, built by makeSelection.
 */
package com.belbelix.caseopener.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.belbelix.caseopener.CasesApp;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.model.views.CaseView;
import com.belbelix.caseopener.model.views.GunTypeView;
import com.belbelix.caseopener.utils.GunUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder;

public final class DBHelper {

    /**
     * Maps each gun id to the id of a case that lists it; filled by initContractExceptions.
     */
    private static Map<Long, Long> GunTypeCasesMap;
    /**
     * Ids of gun types excluded from contracts; null until initContractExceptions runs.
     */
    private static long[] GunContractExceptions;

    // Expands an inclusive [from, to] range into every id it contains.
    private static long[] convertRangeToArray(long[] data) {
        // A null range yields an empty array.
        long[] res;
        if (data == null) {
            res = new long[0];
        } else {
            // Example: [5, 8] gives a count of 8 - 5 + 1 = 4, so the result is 5, 6, 7, 8. The
            // array needs at least two elements.
            int count = (int) (data[1] - data[0] + 1);
            res = new long[count];
            for (int i = 0; i < res.length; i++) {
                res[i] = data[0] + i;
            }
        }
        return res;
    }

    /**
     * Deletes all the given inventory rows with one OR selection on their ids. Returns true only
     * when the number of rows deleted equals the list size, so duplicate ids or rows already gone
     * give false.
     */
    public static boolean deleteInventories(List<Inventory> inventories) {

        long[] data = new long[inventories.size()];

        for (int i = 0; i < inventories.size(); i++) {
            data[i] = inventories.get(i).id;
        }

        StringBuilder where = new StringBuilder();

        String[] selectionArgs = new String[data.length];

        makeSelection(where, selectionArgs, data);

        int deletedNum = DBHelper.getWrite()
                .delete(Inventory.class, where.toString(), selectionArgs);

        return deletedNum == inventories.size();
    }

    /**
     * Tries the qualities in the given order, and only the first one that matches any gun
     * contributes. All of that quality's gun ids are added. Example: with no PINK but some PURPLE
     * guns, only the PURPLE ids are added, and DARK_BLUE and BLUE are never checked.
     */
    private static void findExceptions(
            List<GunType> gunTypesBy, List<Long> exceptions, GunQuality... gunQualities) {

        List<GunType> data;

        for (GunQuality quality : gunQualities) {

            if ((data = GunUtils.filter(gunTypesBy, quality)).isEmpty())
                continue;

            for (GunType type : data) {
                exceptions.add(type.id);
            }

            break;
        }
    }

    public static List<CaseView> getCases(int resID) {
        String json = loadJson(resID);
        // If the resource could not be read, loadJson returns null, and the result is an empty
        // list rather than null.
        return json == null ? new ArrayList<CaseView>()
                            : new Gson().<List<CaseView>>fromJson(json, new TypeToken<List<CaseView>>() {
                            }.getType());
    }

    public static long[] getGunContractExceptions() {
        return GunContractExceptions;
    }

    public static Map<Long, Long> getGunTypeCasesMap() {
        return GunTypeCasesMap;
    }

    public static List<GunTypeView> getGunTypes(int resID) {
        String json = loadJson(resID);
        return json == null ? new ArrayList<GunTypeView>()
                            : new Gson().<List<GunTypeView>>fromJson(json, new TypeToken<List<GunTypeView>>() {
                            }.getType());
    }

    public static List<GunType> getGunTypesBy(Case aCase, boolean guns) {
        // guns chooses the case's gun id list; false chooses its knife id list.
        long[] by = guns ? aCase.guns : aCase.knife;
        StringBuilder where = new StringBuilder();
        String[] selectionArgs = new String[by.length];
        makeSelection(where, selectionArgs, by);

        QueryBuilder<GunType> builder = DBHelper.getRead().query(GunType.class);
        builder.withSelection(where.toString(), selectionArgs);
        return builder.list();
    }

    /**
     * Loads every inventory row and keeps only those whose type is not in the contract exception
     * list.
     */
    public static List<Inventory> getInventoriesForContracts() {
        List<Inventory> inventories = DBHelper.getRead().query(Inventory.class).list();
        List<Inventory> inventoriesForContracts = new ArrayList<>();

        for (Inventory inventory : inventories) {
            if (!DBHelper.isException(inventory.getType())) {
                inventoriesForContracts.add(inventory);
            }
        }
        return inventoriesForContracts;
    }

    public static DatabaseCompartment getRead() {
        return CupboardFactory.cupboard().withDatabase(CasesSQLiteHelper.getRead());
    }

    public static DatabaseCompartment getWrite() {
        return CupboardFactory.cupboard().
                withDatabase(CasesSQLiteHelper.getInstance().getWritableDatabase());
    }

    /**
     * For each case in the database, records which case each of its guns belongs to. If a gun id
     * appears in several cases, the case read last wins. For cases that contain no RED gun,
     * findExceptions adds the ids of the first quality found, in the order PINK, PURPLE,
     * DARK_BLUE, BLUE. A gun listed in two such cases can appear twice in the exceptions.
     */
    public static void initContractExceptions() {
        GunTypeCasesMap = new Hashtable<>();

        List<Long> exceptions = new ArrayList<>();
        List<GunType> gunTypesBy;

        List<Case> cases = getRead().query(Case.class).list();

        for (Case aCase : cases) {
            for (long gunId : aCase.guns) {
                GunTypeCasesMap.put(gunId, aCase.id);
            }
            gunTypesBy = getGunTypesBy(aCase, true);
            if (!GunUtils.ifExist(gunTypesBy, GunQuality.RED)) {
                findExceptions(gunTypesBy, exceptions, GunQuality.PINK, GunQuality.PURPLE,
                               GunQuality.DARK_BLUE,
                               GunQuality.BLUE);
            }
        }

        // Copies the collected ids into a fixed array; isException later scans this array.
        DBHelper.GunContractExceptions = new long[exceptions.size()];
        for (int i = 0; i < exceptions.size(); i++) {
            DBHelper.GunContractExceptions[i] = exceptions.get(i);
        }
    }

    /**
     * Works on the db it is handed because it is called from onCreate and onUpgrade while that
     * database is being opened. Gun types are stored first. Each case's knife and gun ranges are
     * then expanded into full id lists before the cases are stored.
     */
    public static void initDB(SQLiteDatabase db, int raw_gun_types, int raw_cases) {
        List<GunTypeView> gunTypeViews = getGunTypes(raw_gun_types);
        List<GunType> gunTypes = new ArrayList<>();

        for (GunTypeView gunTypeView : gunTypeViews) {
            gunTypes.add(new GunType(gunTypeView));
        }
        CupboardFactory.cupboard().withDatabase(db).put(gunTypes);

        List<CaseView> caseViewList = getCases(raw_cases);
        List<Case> caseList = new ArrayList<>();

        for (CaseView caseView : caseViewList) {
            final long[] knife = convertRangeToArray(caseView.knife);
            final long[] guns = convertRangeToArray(caseView.guns);
            caseList.add(new Case(caseView.name, caseView.icon, caseView.type, caseView.price,
                                  knife, guns));
        }

        CupboardFactory.cupboard().withDatabase(db).put(caseList);
    }

    public static boolean isException(GunType gunType) {

        boolean exception = false;
        // A linear scan over the exception ids. Throws NullPointerException if
        // initContractExceptions has not run.
        for (long gunId : getGunContractExceptions()) {
            if (gunId == gunType.id) {
                exception = true;
                break;
            }
        }
        return exception;
    }

    /**
     * Reads a whole raw resource as UTF-8 text. Returns null if an IOException occurs while
     * reading.
     */
    private static String loadJson(int resID) {
        InputStream inputStream = null;
        Reader inputreader = null;
        Writer writer = new StringWriter();
        String text = null;
        char[] buffer = new char[1024];

        try {
            inputStream = CasesApp.getAppContext().getResources().openRawResource(resID);
            inputreader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;

            // read returns -1 at the end of the stream, so the loop stops there; each pass copies
            // up to 1024 chars.
            while ((n = inputreader.read(buffer)) > 0) {
                writer.write(buffer, 0, n);
            }
            text = writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputreader != null) {
                try {
                    inputreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * Example: data {3, 7} appends "_id=? OR _id=?" and sets the arguments to {"3", "7"}.
     * selectionArgs must be at least data.length long, and the builder should start empty.
     */
    private static void makeSelection(StringBuilder where, String[] selectionArgs, long[] data) {
        for (int i = 0; i < data.length; i++) {
            where.append(BaseColumns._ID).append("=?");
            if (i + 1 < data.length) {
                where.append(" OR ");
            }
            selectionArgs[i] = Long.toString(data[i]);
        }
    }
}
