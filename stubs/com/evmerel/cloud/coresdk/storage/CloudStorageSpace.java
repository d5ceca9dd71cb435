/**
 * Stand-in for the maker's cloud service SDK: the cloud storage a query reports (the whole answer
 * text, the used size, whether the space is full).
 */
package com.evmerel.cloud.coresdk.storage;

public class CloudStorageSpace {

    private String data;
    private boolean spaceFull;
    private long useSize;

    public void setData(String data) {
        this.data = data;
    }

    public void setSpaceFull(boolean spaceFull) {
        this.spaceFull = spaceFull;
    }

    public void setUseSize(long useSize) {
        this.useSize = useSize;
    }
}
