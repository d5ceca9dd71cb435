/*
 * Keeps suggestion-list bookkeeping in two places: a flat key/value map and the ROM version in
 * Settings.Global, and the entered flag and last entered brand in SharedPrefUtils. The map is
 * written as HashMap.toString() text and parsed back by getSuggestionState, so saveSuggestionState
 * is a read-modify-write of the whole string. shouldShowSuggestion combines the two preference
 * values to decide whether to show the list.
 */
package app.suggestion3;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class SuggestionListUtil {
    private static final String SUGGESTIONS_LIST_IS_AT_TOP_TYPE = "suggestion_list_state";
    private static final String SUGGESTION_ROM_VERSION_TYPE = "romVer";

    public static void clearSuggestionState() {
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        // Writes an empty string rather than deleting the key; getSuggestionState treats empty
        // like absent and returns an empty map.
        Settings.Global.putString(resolver, SUGGESTIONS_LIST_IS_AT_TOP_TYPE, "");

    }

    public static String getRomVersion() {
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        // Null when the setting has never been written.
        String romVersion = Settings.Global.getString(resolver, SUGGESTION_ROM_VERSION_TYPE);
        return romVersion;
    }

    public static HashMap getSuggestionState() {

        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        String suggestionState = Settings.Global.getString(resolver, SUGGESTIONS_LIST_IS_AT_TOP_TYPE);
        LogUtils2.logInfo("SuggestionListUtil", "suggestionState = " + suggestionState);
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(suggestionState)) {
            // stored as HashMap.toString(), e.g. {key1=value1, key2=value2}
            suggestionState = suggestionState.replaceAll(Pattern.quote("{"), "");
            suggestionState = suggestionState.replaceAll(Pattern.quote("}"), "");
            // Spaces are stripped everywhere, including inside keys and values, so "a b=1" is read
            // back with key "ab".
            suggestionState = suggestionState.replaceAll(" ", "");
            if (suggestionState.contains(",")) {
                String[] states = suggestionState.split(Pattern.quote(","));
                for (String state : states) {
                    if (state.contains("=")) {
                        // Entries like "k=" split to one element because String.split drops
                        // trailing empty strings, so they are skipped; "a=b=c" keeps only "b" as
                        // the value. Example: "{top=1, list=0}" becomes "top=1,list=0" and then
                        // the map {top=1, list=0}.
                        String[] temp = state.split(Pattern.quote("="));
                        if (temp.length > 1) {
                            map.put(temp[0], temp[1]);
                        }
                    }
                }
            } else {
                if (suggestionState.contains("=")) {
                    String[] temp = suggestionState.split(Pattern.quote("="));
                    if (temp.length > 1) {
                        map.put(temp[0], temp[1]);
                    }
                }
            }
        }
        return map;
    }

    private static boolean isBrandEntered(String brand) {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        String isEnteredBrand = prefUtils.getEnterSuggestionBrand();
        LogUtils2.logVerbose("SuggestionListUtil", "hasEnteredSuggestionList brand = " + brand + ", recordedBrand = " + isEnteredBrand);
        return TextUtils.equals(brand, isEnteredBrand);
    }

    public static boolean shouldShowSuggestion(String brand) {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        boolean notifiDone = prefUtils.isEnterSuggestionList();
        LogUtils2.logVerbose("SuggestionListUtil", "notifiDone = " + notifiDone);
        // True only when the entered flag is unset and the brand differs from the recorded one; a
        // null brand matches a null record, since TextUtils.equals treats two nulls as equal.
        return !notifiDone && !isBrandEntered(brand);
    }

    public static void saveSuggestionState(String key, String value) {
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        // Re-reading first keeps the other keys; values containing "," or "=" do not come back
        // intact through the parser.
        HashMap map = getSuggestionState();
        map.put(key, value);
        String mapStr = map.toString();
        Settings.Global.putString(resolver, SUGGESTIONS_LIST_IS_AT_TOP_TYPE, mapStr);
    }

    public static void recordBrand(String brand) {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        prefUtils.setEnterSuggestionBrand(brand);
    }

    public static void resetNotify() {
        SharedPrefUtils prefUtils = SharedPrefUtils.getInstance();
        prefUtils.markEnterSuggestionList();
    }

    public static void saveRomVersion() {
        ContentResolver resolver = TipsApplication.getInstance().getContentResolver();
        String osVersion = ViewUtils.getRomVersion();
        Settings.Global.putString(resolver, SUGGESTION_ROM_VERSION_TYPE, osVersion);
    }
}
