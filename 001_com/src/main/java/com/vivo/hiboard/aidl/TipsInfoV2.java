/*
 * Carries one tip item's fields (index, type, category, text, cover picture, author, view and
 * praise counts, label, two review times) across process boundaries as an Android Parcelable. A
 * sender fills an instance through the no-argument constructor and setters, then writeToParcel
 * flattens it. The receiver rebuilds it through CREATOR, which calls the Parcel constructor. Both
 * sides read and write the fields in one fixed order, so the two methods must change together.
 */
package com.vivo.hiboard.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsInfoV2 implements Parcelable {
    /**
     * FALSE and TRUE encode isVideo as a single byte in the parcel, since the fields are written
     * with writeByte rather than a boolean.
     */
    private static final int FALSE = 0;
    private static final int TRUE = 1;
    private int index;
    private int type;
    private int categoryId;
    private String title;
    private String content;
    private String coverPicUrl;
    private boolean isVideo = false;
    private String profilePhoto;
    private String author;
    private int pageViews = 0;
    private int praiseCount = 0;
    private String label;
    private long firstReviewTime = 0;

    /**
     * Starts at -1, unlike firstReviewTime, which starts at 0, so a tip that never had it set
     * keeps -1 and the parcel carries that value unchanged.
     */
    private long hiBoardFirstReviewTime = -1;

    /**
     * Android looks up this static CREATOR field by name to unmarshal TipsInfoV2 objects; without
     * it, reading the type from a parcel fails.
     */
    public static final Parcelable.Creator<TipsInfoV2> CREATOR = new Parcelable.Creator<TipsInfoV2>() {
        public TipsInfoV2 createFromParcel(Parcel in) {
            return new TipsInfoV2(in);
        }

        public TipsInfoV2[] newArray(int size) {
            return new TipsInfoV2[size];
        }
    };

    /**
     * Leaves every field at its declared default, so callers set values through the setters before
     * writing.
     */
    public TipsInfoV2() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later read and corrupts the object.
     */
    protected TipsInfoV2(Parcel in) {
        index = in.readInt();
        type = in.readInt();
        categoryId = in.readInt();
        title = in.readString();
        content = in.readString();
        coverPicUrl = in.readString();
        // Any nonzero byte counts as true, so a byte of 1 written by writeToParcel reads back as
        // true and 0 as false.
        isVideo = (in.readByte() != FALSE);
        profilePhoto = in.readString();
        author = in.readString();
        pageViews = in.readInt();
        praiseCount = in.readInt();
        label = in.readString();
        firstReviewTime = in.readLong();
        hiBoardFirstReviewTime = in.readLong();
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getAuthor() {
        return author;
    }

    public int getPageViews() {
        return pageViews;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getLabel() {
        return label;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public long getHiBoardFirstReviewTime() {
        return hiBoardFirstReviewTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public void setHiBoardFirstReviewTime(long hiboardFirstReviewTime) {
        this.hiBoardFirstReviewTime = hiboardFirstReviewTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeInt(categoryId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(coverPicUrl);
        dest.writeByte((byte) (isVideo ? TRUE : FALSE));
        dest.writeString(profilePhoto);
        dest.writeString(author);
        dest.writeInt(pageViews);
        dest.writeInt(praiseCount);
        dest.writeString(label);
        dest.writeLong(firstReviewTime);
        dest.writeLong(hiBoardFirstReviewTime);
    }

}
