package com.w411287291.txga.memberCenter.event;

/**
 * Asks a list to redraw from its data; type 1 for the font list.
 */
public class RefreshEvent {
    public int type;
    public String message;

    public RefreshEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
