package com.w411287291.txga.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A live as its article in a list gives it: the live's id, title, summary and pictures.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String title;
    public String content;
    public ArrayList<Attachment> attachments = new ArrayList<>();

    public static class Attachment implements Serializable {
        public String url;
    }
}
