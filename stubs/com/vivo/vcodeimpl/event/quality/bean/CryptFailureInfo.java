/** Stand-in for the maker's tracking SDK: counts of failed encryptions, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class CryptFailureInfo extends CodeCountInfo {
}
