package com.belbelix.caseopener;

import android.app.Application;
import android.content.Context;

import com.belbelix.caseopener.database.CasesSQLiteHelper;
import com.belbelix.caseopener.database.DBHelper;

/**
 * Keeps the application context for code without one, opens the database and builds the contract
 * exceptions before any screen reads them.
 */
public class CasesApp extends Application {

    /**
     * Null until onCreate runs; static so code without a Context can reach it through
     * getAppContext.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        CasesSQLiteHelper.init(appContext);
        // Kept after the database init; both run before any activity is created.
        DBHelper.initContractExceptions();
    }
}
