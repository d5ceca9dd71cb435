package com.vivo.Tips.data.entry;

/**
 * One hot search word as the "hotWord" request returns it.
 */
public class WordsEntry extends BaseBean {

    /**
     * Null until set; the getter hands back the stored value unchanged, with no trimming or
     * default.
     */
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
