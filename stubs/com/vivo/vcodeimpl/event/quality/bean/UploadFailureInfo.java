/** Stand-in for the maker's tracking SDK: counts of failed uploads, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class UploadFailureInfo extends CodeCountInfo {
}
