/*
 * Stores each key in its own file under "CacheManager" in the app's cache folder, named by the
 * key's hash code. Values are written with Java serialization; strings and JSON objects are stored
 * as text. get reads a value back, giving null for a missing file or a failed read. The typed
 * getters then keep only values of the expected type. The single instance is rebuilt whenever the
 * cache folder it points at changes.
 */
package com.w411287291.txga.core.cache;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * The app's key-value cache: one file per key under the cache folder, holding a string or a
 * serialized object. A missing or unreadable key reads as null.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        // The instance is rebuilt when the application's cache folder differs from the one it was
        // made with.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheManager(dir);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the decimal String.hashCode of the key, so the key "a" is stored in the
        // file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // The cast picks the Serializable overload, so this call does not land on itself.
        put(key, (Serializable) value);
    }

    public void put(String key, JSONObject value) {
        // A JSON object is stored as its text, which getAsJSONObject parses back.
        put(key, value.toString());
    }

    public synchronized void put(String key, Serializable value) {
        // A failed write only prints its stack trace; the caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized Object get(String key) {
        File file = file(key);
        // A key that was never written reads as null without opening any stream.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = get(key);
        // A value of any other type, such as a list, reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        try {
            // Text that does not parse as a JSON object reads as null.
            return value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public List<String> getList(String key) {
        Object value = get(key);
        // Only the outer type is checked; the elements are cast to String without being checked.
        return value instanceof List ? (List<String>) value : null;
    }

    public synchronized boolean remove(String key) {
        // Returns whether a file was deleted, so a key that was never stored gives false.
        return file(key).delete();
    }
}
