/*
 * Parcelable reply from an awareness API, holding a response id, version, type, business id, data
 * string, message, status code and a statistics object. writeToParcel() and the Parcel constructor
 * handle the seven plain fields in the same fixed order. The statistics object is not parcelled,
 * so on the receiving side it is null until setApiStat() supplies one. toSimpleString() prints
 * everything except the data string, while toString() includes it.
 */
package com.vivo.aisdk.awareness.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.aisdk.model.ApiStat;

public class ResponseResult implements Parcelable {

    private int responseId;
    private String ver;
    private int type;
    private int bizId;
    private String data;
    private String msg;
    /**
     * Callers in this package treat 200 as success and log any other value as a warning.
     */
    private int code;
    /**
     * Excluded from the parcel, so it only holds a value within one process after setApiStat().
     */
    private ApiStat mApiStat;

    public ResponseResult() {}

    /**
     * Reads in exactly the order writeToParcel() writes; adding, removing or reordering a field in
     * one without the other shifts every later value.
     */
    protected ResponseResult(Parcel in) {
        responseId = in.readInt();
        ver = in.readString();
        type = in.readInt();
        bizId = in.readInt();
        data = in.readString();
        msg = in.readString();
        code = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public static final.
     */
    public static final Creator<ResponseResult> CREATOR = new Creator<ResponseResult>() {
        @Override
        public ResponseResult createFromParcel(Parcel in) {
            return new ResponseResult(in);
        }

        @Override
        public ResponseResult[] newArray(int size) {
            return new ResponseResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields are file descriptors.
        return 0;
    }

    public ApiStat getApiStat() {
        return mApiStat;
    }

    public int getBizId() {
        return bizId;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getResponseId() {
        return responseId;
    }

    public int getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public void setApiStat(ApiStat apiStat) {
        mApiStat = apiStat;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Same layout as toString() but without the data string.
     */
    public String toSimpleString() {
        return "ResponseResult{" +
                "responseId=" + responseId +
                ", ver='" + ver + '\'' +
                ", type=" + type +
                ", bizId=" + bizId +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", mApiStat=" + (mApiStat == null? null : mApiStat.toString()) +
                '}';
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "responseId=" + responseId +
                ", ver='" + ver + '\'' +
                ", type=" + type +
                ", bizId=" + bizId +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", mApiStat=" + (mApiStat == null? null : mApiStat.toString()) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: int, string, int, int, string, string,
        // int.
        dest.writeInt(responseId);
        dest.writeString(ver);
        dest.writeInt(type);
        dest.writeInt(bizId);
        dest.writeString(data);
        dest.writeString(msg);
        dest.writeInt(code);
    }
}
