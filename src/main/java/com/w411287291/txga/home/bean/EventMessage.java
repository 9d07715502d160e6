package com.w411287291.txga.home.bean;

import com.w411287291.txga.newsdetail.bean.CountsBean;

/**
 * Home events posted on the EventBus.
 */
public class EventMessage {

    /**
     * New columns arrived under the column with this id.
     */
    public static class RedDot {
        public int id;

        public RedDot(int id) {
            this.id = id;
        }
    }

    /**
     * A live's counts, loaded with it.
     */
    public static class CountsMessage {
        public CountsBean countsBean;

        public CountsMessage(CountsBean countsBean) {
            this.countsBean = countsBean;
        }
    }
}
