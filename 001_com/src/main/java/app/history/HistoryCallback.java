/*
 * Single-method callback that receives one history item as a string.
 */
package app.history;

public interface HistoryCallback {

    void onItem(String item);
}
