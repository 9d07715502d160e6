package com.w411287291.txga.memberCenter.event;

/**
 * The reader asked to clear the cache; type 1 clears the pictures and offline articles.
 */
public class CacheClearEvent {
    public int type;
    public String message;

    public CacheClearEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
