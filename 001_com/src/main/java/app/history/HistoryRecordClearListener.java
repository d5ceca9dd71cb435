package app.history;

/**
 * Told when the whole search history is cleared, with the cleared words joined by "|".
 */
public interface HistoryRecordClearListener {

    /**
     * Split words with "\\|"; a bare "|" in String.split is a regex alternation.
     */
    void onClear(String words);
}
