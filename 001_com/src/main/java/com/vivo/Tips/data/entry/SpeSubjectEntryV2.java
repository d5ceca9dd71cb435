/*
 * Serializable pair of an int id array and a SubjectEntry array, both null until set and returned
 * as the stored references.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

public class SpeSubjectEntryV2 implements Serializable {
    private int [] allIds;
    private SubjectEntry[] subject;

    public int[] getAllIds() {
        return allIds;
    }

    public void setAllIds(int[] allIds) {
        this.allIds = allIds;
    }

    public SubjectEntry[] getSubject() {
        return subject;
    }

    public void setSubject(SubjectEntry[] subject) {
        this.subject = subject;
    }
}
