package app.history;

/**
 * Told when one search history entry is removed.
 */
public interface OnRecordItemRemoveListener {

    /**
     * Per-entry counterpart of HistoryRecordClearListener.
     */
    void onItemRemove(String item);
}
