/** Stand-in for the maker's upgrade library: the device ids an app hands to the upgrade query. */
package com.vivo.upgradelibrary.common.bean;

public interface Identifier {

    String getGuid();

    String getSn();

    String getVaid();
}
