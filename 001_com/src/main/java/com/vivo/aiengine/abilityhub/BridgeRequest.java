/*
 * A Parcelable request carried between processes. It holds identity fields (app id, app key,
 * package name, pid), three integer ids, and two free-form strings, extras and payload.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel values
 * are read back by position, not by name. CREATOR rebuilds instances on the receiving side.
 */
package com.vivo.aiengine.abilityhub;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BridgeRequest implements Parcelable {

    private int mPid;
    private int mVersion;
    private int mRequestId;
    private int mCallbackId; // 区分不同的调用
    private String mAppId;
    private String mAppKey;
    private String mPkgName;
    private String mExtras;
    private String mPayload;

    /**
     * The empty constructor leaves the ints at 0 and the strings null until the setters fill them.
     */
    public BridgeRequest(){

    }

    /**
     * Reads in the order appId, pkgName, pid, requestId, version, callbackId, appKey, extras,
     * payload. A new field must be added at the same position in writeToParcel, or every later
     * field is read from the wrong slot.
     */
    protected BridgeRequest(Parcel in) {
        mAppId = in.readString();
        mPkgName = in.readString();
        mPid = in.readInt();
        mRequestId = in.readInt();
        mVersion = in.readInt();
        mCallbackId = in.readInt();
        mAppKey = in.readString();
        mExtras = in.readString();
        mPayload = in.readString();
    }

    /**
     * CREATOR is the factory Android uses to rebuild single objects and arrays of this type from a
     * Parcel.
     */
    public static final Creator<BridgeRequest> CREATOR = new Creator<BridgeRequest>() {
        @Override
        public BridgeRequest createFromParcel(Parcel in) {
            return new BridgeRequest(in);
        }

        @Override
        public BridgeRequest[] newArray(int size) {
            return new BridgeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppId);
        dest.writeString(mPkgName);
        dest.writeInt(mPid);
        dest.writeInt(mRequestId);
        dest.writeInt(mVersion);
        dest.writeInt(mCallbackId);
        dest.writeString(mAppKey);
        dest.writeString(mExtras);
        dest.writeString(mPayload);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public int getCallbackId() {
        return mCallbackId;
    }

    public String getExtras() {
        return mExtras;
    }

    public String getPayload() {
        return mPayload;
    }

    public int getPid() {
        return mPid;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public int getVersion() {
        return mVersion;
    }


    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setCallbackId(int callbackId) {
        mCallbackId = callbackId;
    }

    public void setExtras(String extras) {
        mExtras = extras;
    }

    public void setPayload(String payload) {
        mPayload = payload;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public void setRequestId(int requestId) {
        mRequestId = requestId;
    }

    public void setVersion(int version) {
        mVersion = version;
    }
}
