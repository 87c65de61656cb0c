package com.lorlelin.publishing.uniapp;

/**
 * The stored login data handed to the mini-program: the token, the user and the account flags.
 * The engine turns its public fields into a JS object.
 */
public class UserInfo {

    public String token;
    public User userInfo;
    public Extend sysUserExtend;

    public static class User {
        public String id;
        public boolean isCareGreat;
        public boolean isCheckInterest;
    }

    public static class Extend {
        public boolean isSetPsw;
    }
}
