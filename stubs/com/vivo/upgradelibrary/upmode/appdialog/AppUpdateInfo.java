/** Stand-in for the maker's upgrade library: the answer of an upgrade query. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class AppUpdateInfo {

    /** Query answered, no newer version. */
    public static final int STAT_NO_NEW_VERSION = 200;

    public int stat;
    public int vercode;
    public String vername;
    public String filename;
    public long size;
    public String description;

    @Override
    public String toString() {
        return "AppUpdateInfo{stat=" + stat + ", vercode=" + vercode + ", vername=" + vername + ", filename=" + filename
                + ", size=" + size + "}";
    }
}
