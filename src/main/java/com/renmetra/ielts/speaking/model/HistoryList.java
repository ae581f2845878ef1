/*
 * Provides a shared entry point that returns history records from DataBaseHelper, choosing the
 * query by module code. getHistories(8), the DONE code, reads done records, and getHistories(9),
 * the PIN code, reads pinned ones. Any other code returns a new empty list without touching the
 * database.
 */
package com.renmetra.ielts.speaking.model;

import android.content.Context;

import com.renmetra.ielts.speaking.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * class for get list out of History
 */
public class HistoryList {

    private static HistoryList sHistoryLab;
    private Context context;

    private HistoryList(Context context) {
        this.context = context;
    }

    public static HistoryList get(Context context) {
        if (sHistoryLab == null) {
            // Only the application context is kept, so the cached instance does not hold on to an
            // activity.
            sHistoryLab = new HistoryList(context.getApplicationContext());
        }
        return sHistoryLab;
    }

    public ArrayList<History> getHistories(int typeMode) {
        DataBaseHelper db;
        if (ApplicationModules.DONE.getValue() == typeMode) {
            db = DataBaseHelper.getInstance(context);
            return db.getDones();
        }
        if (ApplicationModules.PIN.getValue() == typeMode) {
            db = DataBaseHelper.getInstance(context);
            return db.getPins();
        }
        return new ArrayList<>();
    }

}
