/*
 * Receives an upload's outcome: a file uri on success, otherwise a numeric reason code.
 */
package app.report;

public interface UploadCallback {
    void onSuccess(String url);
    void onError(int reason);
}
