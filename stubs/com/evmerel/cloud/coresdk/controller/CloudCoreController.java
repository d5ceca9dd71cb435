/**
 * Stand-in for the maker's cloud service SDK controller: holds the signed-in account's identifier.
 * There is no cloud account service here, so the user counts as signed out and
 * {@link #getIdentifier()} answers null.
 */
package com.evmerel.cloud.coresdk.controller;

public final class CloudCoreController {

    private static final CloudCoreController INSTANCE = new CloudCoreController();

    private CloudCoreController() {
    }

    public static CloudCoreController getInstance() {
        return INSTANCE;
    }

    /** The signed-in account; null when signed out, which is always here. */
    public Identifier getIdentifier() {
        return null;
    }

    /** The ids and token of a signed-in account and of this device. */
    public static final class Identifier {
        private final String openId;
        private final String token;
        private final String uid;
        private final String emmcid;

        public Identifier(String openId, String token, String uid, String emmcid) {
            this.openId = openId;
            this.token = token;
            this.uid = uid;
            this.emmcid = emmcid;
        }

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getEmmcid() {
            return emmcid;
        }
    }
}
