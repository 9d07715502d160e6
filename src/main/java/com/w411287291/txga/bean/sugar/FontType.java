package com.w411287291.txga.bean.sugar;

import com.orm.SugarRecord;

/**
 * A font the reader can use, kept in the app's database: its name, where it is downloaded from, its
 * file and its status (0 not downloaded, 1 downloaded, 2 in use, 3 downloading).
 */
public class FontType extends SugarRecord {
    public String name;
    public String url;
    public int status;
    public String fileName;

    public FontType() {
    }

    public FontType(String name, String url, int status, String fileName) {
        this.name = name;
        this.url = url;
        this.status = status;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
