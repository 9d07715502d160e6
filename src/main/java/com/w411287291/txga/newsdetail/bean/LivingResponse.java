/*
 * Mirrors the JSON answer for one live as Gson fills it. main holds the live's start time, type,
 * status, praise and comment counts, text and configuration. The configuration holds the banner
 * and the list of video lines. posts holds the host's posts, each one a time string and a content
 * string. The fields are set only by the parser and are read through getters or public fields.
 */
package com.w411287291.txga.newsdetail.bean;

import java.util.List;

/**
 * A live as the server gives it: its state (status 0 not started, 1 living, 2 ended), its lines and
 * the host's posts.
 */
public class LivingResponse {

    /**
     * If the answer has no main, this stays null and getMain returns null.
     */
    private MainEntity main;
    /**
     * Read directly by DetailLivingFragment, which turns each post into a list row.
     */
    public List<Post> posts;

    public MainEntity getMain() {
        return main;
    }

    public static class MainEntity {
        private String startTime;
        private int type;
        private int status;
        private int countPraise;
        private int countDiscuss;
        private String content;
        private ConfigEntity config;

        public String getStartTime() {
            return startTime;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public String getContent() {
            return content;
        }

        public ConfigEntity getConfig() {
            return config;
        }
    }

    public static class ConfigEntity {
        private String appBanner;
        private List<VideoEntity> videos;

        public String getAppBanner() {
            return appBanner;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }
    }

    /**
     * One line of the live: its stream (currentStatus "1" while it sends), and its recording.
     */
    public static class VideoEntity {
        private String appLiveUrl;
        private String appPlaybackUrl;
        /**
         * Kept as text, so a check against "1" must compare strings, not numbers.
         */
        private String currentStatus;
        private int type;

        public String getAppLiveUrl() {
            return appLiveUrl;
        }

        public String getAppPlaybackUrl() {
            return appPlaybackUrl;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Both fields keep the server's text as it is; time is not parsed.
     */
    public static class Post {
        public String time;
        public String content;
    }
}
