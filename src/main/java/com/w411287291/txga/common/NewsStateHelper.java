/*
 * Records the ids of shown articles, as strings, in the cached list "readNews", and tells whether
 * a reader is logged in by checking the application's account. updateReadState copies the cached
 * list, appends the id if it is new and writes the list back.
 */
package com.w411287291.txga.common;

import android.app.Activity;
import android.content.Context;

import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;

import java.util.ArrayList;

/**
 * Keeps, for a logged-in reader, the articles the lists have shown ("readNews" in the cache).
 */
public class NewsStateHelper {

    public static boolean isEnabled(Context context) {
        return ((ReaderApplication) context.getApplicationContext()).getAccountInfo() != null;
    }

    public static void updateReadState(Activity activity, Context context, int fileId) {
        CacheManager cache = CacheManager.getInstance(context);
        // A missing or non-list entry starts an empty list. Otherwise the entries are copied into
        // an ArrayList, which put can serialize.
        ArrayList<String> shown = cache.getList("readNews") == null ? new ArrayList<String>()
                : new ArrayList<>(cache.getList("readNews"));
        // Ids are kept as decimal strings, so 42 is stored as "42". An id already present writes
        // nothing.
        if (!shown.contains("" + fileId)) {
            shown.add("" + fileId);
            cache.put("readNews", shown);
        }
    }
}
