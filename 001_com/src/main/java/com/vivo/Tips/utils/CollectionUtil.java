/*
 * Null-tolerant helpers that search lists of subjects, tips and strings by id or equality, test
 * collections for emptiness and index bounds, and remove a substring along with one adjoining
 * separator character. The list lookups treat a null or empty input as no match and skip null
 * elements; containsString throws on a null element.
 */
package com.vivo.Tips.utils;

import android.text.TextUtils;

import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.entry.TipItem;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CollectionUtil {
    /**
     * Returns the first index holding the id, or -1 for a null or empty list, a negative id, no
     * match, or any exception such as the list shrinking mid-scan. Because of the id >= 0 check,
     * negative ids are never found here.
     */
    public static synchronized int indexOfSubjectId(List<SubjectInfoEntry> subjectInfos, int id) {
        try {
            if (subjectInfos != null && subjectInfos.size() > 0 && id >= 0) {
                List<SubjectInfoEntry> syncSubjectInfos = Collections.synchronizedList(subjectInfos);

                for (int i = 0; i < syncSubjectInfos.size(); ++i) {
                    if (syncSubjectInfos.get(i) != null && ((SubjectInfoEntry) syncSubjectInfos.get(i)).getId() == id) {
                        return i;
                    }
                }

                return -1;
            }

            return -1;
        } catch (Exception e) {
            LogUtils2.logError("CollectionUtil", "e = " + e);
            return -1;
        }
    }

    /**
     * Unlike indexOfSubjectId this matches negative ids too, so temporary tips from TempTipFactory
     * can be found.
     */
    public static boolean containsTipId(List<TipItem> list, int id) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i) != null && ((TipItem) list.get(i)).getId() == id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compares by id only, so a different entry with the same id counts as contained.
     */
    public static boolean containsSubject(List<SubjectInfoEntry> subjectInfos, SubjectInfoEntry subjectInfo) {
        if (subjectInfos != null && subjectInfos.size() > 0 && subjectInfo != null) {
            for (int i = 0; i < subjectInfos.size(); ++i) {
                if (subjectInfos.get(i) != null && ((SubjectInfoEntry) subjectInfos.get(i)).getId() == subjectInfo.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A null element throws NullPointerException, while a null str just never matches.
     */
    public static boolean containsString(String[] strings, String str) {
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; ++i) {
                if (strings[i].equals(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isIndexOutOfBounds(Collection<?> collection, int index) {
        // A null or empty collection counts as out of bounds for every index, including 0.
        return isCollectionEmpty(collection) ? true : index < 0 || index >= collection.size();
    }

    /**
     * Removes only the first occurrence, plus the character before it in the middle or at the end,
     * or the one after it at the start. With "a,b,c": "b" is at index 2, below 5 − 1, giving "a" +
     * ",c" = "a,c"; "a" gives "b,c"; "c" gives "a,b". Null or empty inputs come back unchanged.
     */
    public static String removeSubstring(String result, String subString) {
        try {
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(subString)) {
                if (TextUtils.equals(result, subString)) {
                    result = "";
                } else if (result.contains(subString)) {
                    int index = result.indexOf(subString);
                    if (index > 0 && index < result.length() - subString.length()) {
                        result = result.substring(0, index - 1) + result.substring(index + subString.length(), result.length());
                    } else if (index == 0) {
                        result = result.substring(subString.length() + 1, result.length());
                    } else if (index == result.length() - subString.length()) {
                        result = result.substring(0, index - 1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("CollectionUtil", "e = " + e);
        }

        return result;
    }
}
