/*
 * Carries a program's id, title, summary, cover URIs, category id and show-new flag across Android
 * Parcels. writeToParcel writes the seven fields in a fixed order, and CREATOR.createFromParcel
 * passes the parcel to the package-private constructor, which reads them back in that same order.
 * The getters and setters work on the fields between those two steps, and the field set matches
 * ColumnInfo's.
 */
package com.vivo.Tips.data.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramInfoEntry implements Parcelable {
    private int id = 0;
    private String coverPicUri = "";
    private String title = "";
    private String summary = "";
    private int subjectCategoryId = 0;
    private int showNew = 0;
    private String newCoverPicUri = "";

    /**
     * Reads in exactly the order writeToParcel writes: id, title, coverPicUri, subjectCategoryId,
     * showNew, newCoverPicUri, summary. Reordering either side shifts every later value.
     */
    ProgramInfoEntry(Parcel in) {
        // Field initializers run before this body, but every field is then overwritten from the
        // parcel, so the "" and 0 defaults do not survive unmarshalling.
        this.id = in.readInt();
        // summary is parceled last, after newCoverPicUri.
        this.title = in.readString();
        this.coverPicUri = in.readString();
        this.subjectCategoryId = in.readInt();
        this.showNew = in.readInt();
        this.newCoverPicUri = in.readString();
        this.summary = in.readString();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverPicUri() {
        return coverPicUri;
    }

    public void setCoverPicUri(String coverPicUri) {
        this.coverPicUri = coverPicUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowNew() {
        return showNew;
    }

    public void setShowNew(int showNew) {
        this.showNew = showNew;
    }

    public int getSubjectCategoryId() {
        return subjectCategoryId;
    }

    public void setSubjectCategoryId(int subjectCategoryId) {
        this.subjectCategoryId = subjectCategoryId;
    }

    public String getNewCoverPicUri() {
        return newCoverPicUri;
    }

    public void setNewCoverPicUri(String newCoverPicUri) {
        this.newCoverPicUri = newCoverPicUri;
    }


    /**
     * Returns 0 because only ints and strings are written; no file descriptors are marshalled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so a title set to
        // null through setTitle comes back null, not "".
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.coverPicUri);
        dest.writeInt(this.subjectCategoryId);
        dest.writeInt(this.showNew);
        dest.writeString(this.newCoverPicUri);
        dest.writeString(this.summary);
    }


    /**
     * Must be a public static final field named CREATOR so the framework can find it when
     * unmarshalling; newArray returns an array of nulls of the given size for the caller to fill.
     */
    public static final Creator<ProgramInfoEntry> CREATOR = new Creator<ProgramInfoEntry>() {
        @Override
        public ProgramInfoEntry createFromParcel(Parcel source) {
            return new ProgramInfoEntry(source);
        }

        @Override
        public ProgramInfoEntry[] newArray(int size) {
            return new ProgramInfoEntry[size];
        }
    };

}
