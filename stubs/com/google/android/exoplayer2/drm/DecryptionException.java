/*
 * Stand-in for the ExoPlayer library (no version is served): a decryption failure.
 */
package com.google.android.exoplayer2.drm;

public class DecryptionException extends Exception {
    /**
     * Always 0 in this stub. ExoPlayer sets it from a constructor argument.
     */
    public final int errorCode = 0;

    public DecryptionException(String message) {
        super(message);
    }

    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
