/** Stand-in for the maker's tracking SDK: counts of dropped events, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class DiscardInfo extends CodeCountInfo {
}
