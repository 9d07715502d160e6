package com.w411287291.txga.home.bean;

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
}
