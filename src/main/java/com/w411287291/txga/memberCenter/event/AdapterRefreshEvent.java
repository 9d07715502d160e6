package com.w411287291.txga.memberCenter.event;

/**
 * Asks lists and screens to redraw: type 2 after a new font was chosen (message is its name),
 * -108 to pause the playing list video.
 */
public class AdapterRefreshEvent {
    public int type;
    public String message;

    public AdapterRefreshEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
