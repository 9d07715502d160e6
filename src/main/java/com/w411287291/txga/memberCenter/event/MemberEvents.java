package com.w411287291.txga.memberCenter.event;

import com.w411287291.txga.bean.Column;
import com.w411287291.txga.memberCenter.beans.Account;

/**
 * Member-centre events posted on the EventBus.
 */
public class MemberEvents {

    /**
     * A column's red dot changed; listeners redraw their dots.
     */
    public static class ColumnRedDotEvent {
    }

    /**
     * The home columns are in (false), or the member column of the left button is asked for (true).
     */
    public static class ColumnSelectEvent {
        public boolean open;

        public ColumnSelectEvent(boolean open) {
            this.open = open;
        }
    }

    /**
     * A column was chosen to take the place of the home screen's "205" column.
     */
    public static class ColumnSelectedEvent {
        public Column column;
    }

    /**
     * A reader logged in.
     */
    public static class LoginInfoEvent {
        public Account account;

        public LoginInfoEvent(Account account) {
            this.account = account;
        }
    }
}
