/** Stand-in for the maker's cloud service SDK: a storage query that runs on the caller's thread. */
package com.evmerel.cloud.coresdk.storage.callback;

public interface IQueryStorageSpaceTask {

    void execute();

    /** The query version sent with the request. */
    String getQueryVersion();
}
