/*
 * Praise and comment counts of a live, carried together as one value.
 */
package com.w411287291.txga.newsdetail.bean;

/**
 * A live's counts.
 */
public class CountsBean {
    public int countPraise;
    public int countDiscuss;

    public CountsBean(int countPraise, int countDiscuss) {
        this.countPraise = countPraise;
        this.countDiscuss = countDiscuss;
    }
}
