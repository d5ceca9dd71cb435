/**
 * Stand-in for the maker's cloud service SDK: the cookie of general client information sent with
 * each request. That information comes from the signed-in account, and no one is signed in here,
 * so the cookie is empty.
 */
package com.evmerel.cloud.coresdk.network.util;

public final class UrlHelper {

    private UrlHelper() {
    }

    public static String appendGeneralInformationCookie(String url) {
        return "";
    }
}
