/*
 * Mirrors the system-message answer for Gson: a list of messages, each with its content and
 * display time as strings.
 */
package com.w411287291.txga.memberCenter.beans;

import java.util.List;

/**
 * The site's system messages.
 */
public class SysMsgResponse {
    /**
     * Left null when the answer has no list field.
     */
    public List<ListBean> list;

    public static class ListBean {
        private String content;
        private String displayTime;

        public String getContent() {
            return content;
        }

        public String getDisplayTime() {
            return displayTime;
        }
    }
}
