/*
 * Carries one tip's display data (ids, text, cover image, author, counts, label and two review
 * times) between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the fields in one fixed order, and CREATOR calls that constructor to rebuild instances on
 * the receiving side. The rest of the class is plain getters and setters with no checks, so any
 * field can be null, zero or negative.
 */
package com.vivo.tipscard;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsInfo implements Parcelable{

    private int id;
    private int type;
    private int categoryId;
    private String title;
    private String content;
    private String coverPicUrl;
    private boolean isVideo;
    private String profilePhoto;
    private String author;
    private int pageViews;
    private int praiseCount;
    private String label;
    private long firstReviewTime;
    /**
     * Starts at -1 on an instance made with the no-argument constructor, while firstReviewTime
     * starts at 0; an instance read from a Parcel takes whatever value was written.
     */
    private long hiBoardFirstReviewTime = -1;

    public TipsInfo() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it; a field added or moved in one
     * method must be moved the same way in the other, or every later read takes the wrong bytes.
     */
    protected TipsInfo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        categoryId = in.readInt();
        title = in.readString();
        content = in.readString();
        coverPicUrl = in.readString();
        // The boolean travels as a single byte; any nonzero byte reads back as true.
        isVideo = in.readByte() != 0;
        profilePhoto = in.readString();
        author = in.readString();
        pageViews = in.readInt();
        praiseCount = in.readInt();
        label = in.readString();
        firstReviewTime = in.readLong();
        hiBoardFirstReviewTime = in.readLong();
    }

    /**
     * Android's Parcelable contract needs a public static field with this name, which the
     * framework uses to rebuild instances from a Parcel.
     */
    public static final Creator<TipsInfo> CREATOR = new Creator<TipsInfo>() {
        @Override
        public TipsInfo createFromParcel(Parcel in) {
            return new TipsInfo(in);
        }

        @Override
        public TipsInfo[] newArray(int size) {
            return new TipsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(categoryId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(coverPicUrl);
        // Writes true as 1 and false as 0, to match the byte check in the Parcel constructor.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(profilePhoto);
        dest.writeString(author);
        dest.writeInt(pageViews);
        dest.writeInt(praiseCount);
        dest.writeString(label);
        dest.writeLong(firstReviewTime);
        // Last value in the Parcel; it pairs with the final readLong in the constructor.
        dest.writeLong(hiBoardFirstReviewTime);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getFirstReviewTime() {
        return firstReviewTime;
    }

    public void setFirstReviewTime(long firstReviewTime) {
        this.firstReviewTime = firstReviewTime;
    }

    public long getHiBoardFirstReviewTime() {
        return hiBoardFirstReviewTime;
    }

    public void setHiBoardFirstReviewTime(long hiBoardFirstReviewTime) {
        this.hiBoardFirstReviewTime = hiBoardFirstReviewTime;
    }
}
