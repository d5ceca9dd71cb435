/*
 * Captures the generic type ArrayList<SubjectInfoEntry> so Gson can read it at runtime.
 */
package com.vivo.Tips.data.utils;

import com.google.gson.reflect.TypeToken;
import com.vivo.Tips.data.entry.SubjectInfoEntry;

import java.util.ArrayList;

class SceneDataUtils$1 extends TypeToken<ArrayList<SubjectInfoEntry>> {
    SceneDataUtils$1() {
    }
}
