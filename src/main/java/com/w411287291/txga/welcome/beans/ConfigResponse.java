package com.w411287291.txga.welcome.beans;

import com.w411287291.txga.bean.sugar.FontType;

import java.util.List;

/**
 * The site config the server gives at start.
 */
public class ConfigResponse {

    public AppConfigBean appConfig;
    private SiteConfig siteConfig;
    private Discuss discuss;

    public SiteConfig getSiteConfig() {
        return siteConfig;
    }

    public Discuss getDiscuss() {
        return discuss;
    }

    /**
     * How the home screen looks: columnBarStyle 0 hides the left column button.
     */
    public static class AppConfigBean {
        public int columnBarStyle;
        public String topTitle;
    }

    public static class SiteConfig {
        /**
         * The column whose children are the home screen's pages.
         */
        public int homeColumnId;
        public String discloseGroupId;
        public String contributeGroupId;
        public String askGovGroupId;
        private Font font;

        public Font getFont() {
            return font;
        }
    }

    /**
     * The fonts the site offers for download.
     */
    public static class Font {
        private List<FontType> list;

        public List<FontType> getList() {
            return list;
        }
    }

    public static class Discuss {
        private String auditType;
        private boolean showAnonymous;

        public String getAuditType() {
            return auditType;
        }

        public boolean isShowAnonymous() {
            return showAnonymous;
        }
    }
}
