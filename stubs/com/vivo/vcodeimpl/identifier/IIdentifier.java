/**
 * Stand-in for the maker's tracking SDK: the device identifiers the tracker may attach. Both the
 * app's answer-only form (getAaid ...) and the id-SDK form (init, isSupported, getAAID ...) are
 * callers' forms; each has an empty answer until a class gives its own.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

public interface IIdentifier {

    default void init(Context context) {
    }

    default boolean isSupported() {
        return false;
    }

    default String getAaid() {
        return "";
    }

    default String getAsid() {
        return "";
    }

    default String getDid() {
        return "";
    }

    default String getEmmcid() {
        return "";
    }

    default String getGaid() {
        return "";
    }

    default String getGuid() {
        return "";
    }

    default String getOaid() {
        return "";
    }

    default String getSN() {
        return "";
    }

    default String getVaid() {
        return "";
    }

    default String getAAID() {
        return getAaid();
    }

    default String getOAID() {
        return getOaid();
    }

    default String getVAID() {
        return getVaid();
    }

    default String getGUID() {
        return getGuid();
    }
}
