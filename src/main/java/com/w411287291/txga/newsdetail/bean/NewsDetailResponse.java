package com.w411287291.txga.newsdetail.bean;

/**
 * One article as the server's detail answer gives it.
 */
public class NewsDetailResponse {
    public int fileId;
    public String title;
    public String subtitle = "";
    public String content;
    public String publishtime;
    public String source;
    public int countClick;
    public String attAbstract;
    public String videoUrl;
}
