/** Stand-in for the maker's tracking SDK: the version codes of its two parts (this stand-in's own). */
package com.vivo.vcodeimpl.version;

public class VersionInfo {

    public static final long SDK_VERSION_CODE = 1L;
    public static final long IMPL_VERSION_CODE = 1L;

    private VersionInfo() {
    }

    public static long getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static long getImplVersionCode() {
        return IMPL_VERSION_CODE;
    }
}
