/** Stand-in for the maker's tracking SDK: counts of failed SDK upgrades, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class UpgradeFailureInfo extends CodeCountInfo {
}
