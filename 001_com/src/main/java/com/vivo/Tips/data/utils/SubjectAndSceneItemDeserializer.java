/*
 * A Gson deserializer that builds one SubjectAndSceneEntry from a JSON object, where the integer
 * type field picks the shape. Type 1 fills a list of subjects plus totalSize and subjectCount.
 * Type 0 builds one scene with its tips and scene object. After either branch, each picture URI it
 * finds is joined with the base URL given at construction. Any exception along the way returns
 * null instead of propagating.
 */
package com.vivo.Tips.data.utils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vivo.Tips.data.entry.SceneItem;
import com.vivo.Tips.data.entry.SceneInfoEntry;
import com.vivo.Tips.data.entry.SubjectAndSceneEntry;
import com.vivo.Tips.data.entry.SubjectInfoEntry;
import com.vivo.Tips.data.entry.TipItem;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.utils.LogUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubjectAndSceneItemDeserializer implements JsonDeserializer<SubjectAndSceneEntry> {
    /**
     * A plain Gson, not the deserialization context, reads the nested fields, so they are mapped
     * by default reflection and not through adapters registered alongside this one.
     */
    private final Gson gson = new Gson();
    private final String picBaseUrl;

    public SubjectAndSceneItemDeserializer(String picBaseUrl) {
        this.picBaseUrl = picBaseUrl;
    }

    /**
     * Rewrites each subject's cover and big cover URIs and each scene's second picture URI in
     * place through ViewUtils.joinUrl. Null or empty lists and null scenes are skipped.
     */
    private void fixPicUris(SubjectAndSceneEntry item, String picBaseUrl) {
        if (item == null) {
            return;
        }
        if (item.getSubjects() != null && item.getSubjects().size() > 0) {
            for (SubjectInfoEntry subject : item.getSubjects()) {
                subject.setConverPicUri(ViewUtils.joinUrl(picBaseUrl, subject.getConverPicUri()));
                subject.setBigConverPicUri(ViewUtils.joinUrl(picBaseUrl, subject.getBigConverPicUri()));
            }
        }
        if (item.getScenes() != null && item.getScenes().size() > 0) {
            for (SceneInfoEntry sceneInfo : item.getScenes()) {
                SceneItem scene = sceneInfo.getScene();
                if (scene != null) {
                    scene.setSceneSecondPicUri(ViewUtils.joinUrl(picBaseUrl, scene.getSceneSecondPicUri()));
                }
            }
        }
    }

    @Override
    public SubjectAndSceneEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return null;
        }
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            SubjectAndSceneEntry item = new SubjectAndSceneEntry();
            // Without a type field the entry is returned with its default type and contents. A
            // type other than 0 or 1 only records the type.
            if (jsonObject.get("type") != null) {
                int realItemType = jsonObject.get("type").getAsInt();
                if (realItemType == 1) {
                    Type type = new TypeToken<ArrayList<SubjectInfoEntry>>() {
                    }.getType();
                    item.setSubjects((List) this.gson.fromJson(jsonObject.get("subjects"), type));
                    // A missing totalSize makes get return null and getAsInt throw, so the whole
                    // item becomes null through the catch.
                    item.setTotalSize(jsonObject.get("totalSize").getAsInt());
                    item.setSubjectCount(this.gson.fromJson(jsonObject.get("subjectCount"), String.class));
                } else if (realItemType == 0) {
                    Type tipIdsType = new TypeToken<ArrayList<TipItem>>() {
                    }.getType();
                    // The scene entry is first read from the whole object, and then its tips list
                    // and scene object are set again from the tips and scene fields.
                    SceneInfoEntry scene = this.gson.fromJson(jsonObject, SceneInfoEntry.class);
                    scene.setTipIds((List) this.gson.fromJson(jsonObject.get("tips"), tipIdsType));
                    scene.setScene(this.gson.fromJson(jsonObject.get("scene"), SceneItem.class));
                    item.getScenes().add(scene);
                }
                item.setType(realItemType);
            }
            fixPicUris(item, this.picBaseUrl);
            return item;
        } catch (Exception e) {
            LogUtils2.logVerboseAlt("SubjectAndSceneItemDeserializer", "exception:" + e.getMessage());
            return null;
        }
    }
}
