/** Stand-in for the maker's tracking SDK: one bean kept in a file. */
package com.vivo.vcodecommon.cache;

public interface ICache<T> {

    /** The stored bean, or null when there is none (or it can't be read). */
    T read();

    void write(T value);

    void clear();
}
