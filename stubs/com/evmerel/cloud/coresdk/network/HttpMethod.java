/** Stand-in for the maker's cloud service SDK: the HTTP methods its requests use. */
package com.evmerel.cloud.coresdk.network;

public enum HttpMethod {
    GET,
    POST
}
