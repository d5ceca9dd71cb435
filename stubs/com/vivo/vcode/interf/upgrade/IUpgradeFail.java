/** Stand-in for the maker's tracking SDK: told when an upgrade of the SDK failed. */
package com.vivo.vcode.interf.upgrade;

public interface IUpgradeFail {

    void onUpgradeFailed(int code);
}
