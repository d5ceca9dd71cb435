/** Stand-in for the maker's tracking SDK: counts of failed configuration requests, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class ConfigFailureInfo extends CodeCountInfo {
}
