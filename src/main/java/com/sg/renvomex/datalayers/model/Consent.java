/*
 * Read-only model of the consent server's answer: data holds the isEea flag and an account with
 * the privacy-policy URL that ConsentAdActivity opens.
 */
package com.sg.renvomex.datalayers.model;

/**
 * The consent server's answer, e.g. {"data":{"isEea":true,"account":{"urlPp":"http://.../policy"}}}.
 */
public class Consent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * False unless the answer sets it.
         */
        private boolean isEea;
        private Account account;

        public boolean getIsEea() {
            return isEea;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
