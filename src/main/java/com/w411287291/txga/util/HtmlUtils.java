package com.w411287291.txga.util;

import android.text.Html;

/**
 * Article text from the server's HTML.
 */
public class HtmlUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The HTML as plain paragraphs.
     */
    public static String formatContent(String html) {
        return isEmpty(html) ? "" : Html.fromHtml(html).toString().trim();
    }
}
