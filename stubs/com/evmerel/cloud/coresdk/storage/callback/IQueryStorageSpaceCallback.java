/** Stand-in for the maker's cloud service SDK: the answer of a storage query, one of the two calls per query. */
package com.evmerel.cloud.coresdk.storage.callback;

import com.evmerel.cloud.coresdk.interf.Callback;

public interface IQueryStorageSpaceCallback<T> extends Callback<T> {
}
