package com.w411287291.txga.memberCenter.event;

/**
 * Member-centre events posted on the EventBus.
 */
public class MemberEvents {

    /**
     * A column's red dot changed; listeners redraw their dots.
     */
    public static class ColumnRedDotEvent {
    }
}
