package com.w411287291.txga.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the fields of an article of a list, as the server's list answer gives them.
 */
public class NewsFieldReader {

    /**
     * The field, or "" when the article has none.
     */
    public static String getString(Map<String, String> item, String key) {
        String value = item == null ? null : item.get(key);
        return value == null ? "" : value;
    }

    /**
     * The field as a whole number ("12" or "12.0"), or 0 when it has none.
     */
    public static int getInt(Map<String, String> item, String key) {
        try {
            return (int) Double.parseDouble(getString(item, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The articles of a list answer ({"list": [...]}), or null when the answer is not one.
     */
    public static ArrayList<HashMap<String, String>> readList(String json) {
        try {
            Map<String, ArrayList<HashMap<String, String>>> answer = new Gson().fromJson(json,
                    new TypeToken<Map<String, ArrayList<HashMap<String, String>>>>() { }.getType());
            return answer == null ? null : answer.get("list");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
