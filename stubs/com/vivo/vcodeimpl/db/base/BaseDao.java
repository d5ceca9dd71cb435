/** Stand-in for the maker's tracking SDK: what its record stores share. */
package com.vivo.vcodeimpl.db.base;

public abstract class BaseDao {

    /** Whether the encrypted (SQLCipher) store is used: no SQLCipher library is part of this app. */
    protected boolean isSqlcipher() {
        return false;
    }
}
