/** Stand-in for the maker's tracking SDK: counts of events with bad parameters, per code. */
package com.vivo.vcodeimpl.event.quality.bean;

public class ParamFailureInfo extends CodeCountInfo {
}
