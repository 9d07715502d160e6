/*
 * Holds a logged-in member as the server's login answer gives it: a member object with user id,
 * user name, nickname, head and score, read through getters only. Both classes are Serializable,
 * so an account can travel in an Intent or Bundle.
 */
package com.w411287291.txga.memberCenter.beans;

import java.io.Serializable;

/**
 * A logged-in member as the server's login answer gives it.
 */
public class Account implements Serializable {

    private Member member;

    public Member getMember() {
        return member;
    }

    /**
     * Static, so a Member can be created and serialized without an Account.
     */
    public static class Member implements Serializable {
        private String userid;
        private String username;
        private String nickname;
        private String head;
        private int score;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public int getScore() {
            return score;
        }
    }
}
