package com.w411287291.txga.newsdetail.bean;

/**
 * A video recommended with another.
 */
public class VideoRecommendBean {
    public int fileId;
    public String title;
    public String picMiddle;
    public String publishtime;
}
