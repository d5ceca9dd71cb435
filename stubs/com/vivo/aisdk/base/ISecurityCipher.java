/** Stand-in for the maker's AI SDK: the cipher an app may hand in for its requests. */
package com.vivo.aisdk.base;

public interface ISecurityCipher {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
