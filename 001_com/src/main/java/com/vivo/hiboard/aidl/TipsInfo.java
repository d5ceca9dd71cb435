/*
 * Carries one tip's fields across process boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, four ints and then four strings; otherwise values
 * land in the wrong fields. CREATOR rebuilds instances on the receiving side. The setters fill a
 * fresh object, and toString prints one field per line for logs.
 */
package com.vivo.hiboard.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsInfo implements Parcelable {

    /**
     * Android's Parcel machinery uses CREATOR to rebuild single instances and to size arrays when
     * unmarshalling.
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
    public int index;
    public int tipsId;
    public int categoryId;
    public int type;
    public String title;
    public String content;
    public String iconLocaleAddress;
    public String iconUrl;

    public TipsInfo() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them, and strings may come
     * back null.
     */
    protected TipsInfo(Parcel in) {
        index = in.readInt();
        tipsId = in.readInt();
        categoryId = in.readInt();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        iconLocaleAddress = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // The return value is 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(tipsId);
        dest.writeInt(categoryId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(iconLocaleAddress);
        dest.writeString(iconUrl);
    }


    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info.append("tips info: \n");
        info.append("index: " + index + "\n");
        info.append("tipsId: " + tipsId + "\n");
        info.append("categoryId: " + categoryId + "\n");
        info.append("type: " + type + "\n");
        info.append("title: " + title + "\n");
        info.append("content: " + content + "\n");
        info.append("iconLocaleAddress: " + iconLocaleAddress + "\n");
        info.append("iconUrl: " + iconUrl);
        return info.toString();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTipsId() {
        return tipsId;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getIconLocaleAddress() {
        return iconLocaleAddress;
    }

    public void setIconLocaleAddress(String iconLocaleAddress) {
        this.iconLocaleAddress = iconLocaleAddress;
    }

    /**
     * getIconUri and setIconUri read and write the iconUrl field.
     */
    public String getIconUri() {
        return iconUrl;
    }

    public void setIconUri(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
