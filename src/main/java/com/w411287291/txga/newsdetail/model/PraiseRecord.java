/*
 * Keeps the ids of what this reader praised as a string set in private shared preferences, read
 * and written through one shared instance.
 */
package com.w411287291.txga.newsdetail.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.w411287291.txga.ReaderApplication;

import java.util.HashSet;

/**
 * The articles and lives this reader has praised, kept on the device so each is praised once.
 */
public class PraiseRecord {

    private static final PraiseRecord instance = new PraiseRecord();

    public static PraiseRecord getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.appContext.getSharedPreferences("praiseRecord", Context.MODE_PRIVATE);
    }

    public boolean isPraised(String id) {
        // An id never stored, or a set not yet created, reads as false.
        return prefs().getStringSet("praised", new HashSet<String>()).contains(id);
    }

    public void addPraised(String id) {
        // A copy is edited because the set returned by getStringSet must not be changed in place;
        // adding an id that is already present changes nothing.
        HashSet<String> praised = new HashSet<>(prefs().getStringSet("praised", new HashSet<String>()));
        praised.add(id);
        prefs().edit().putStringSet("praised", praised).apply();
    }
}
