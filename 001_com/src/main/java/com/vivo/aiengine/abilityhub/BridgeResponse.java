/*
 * A Parcelable response passed between processes, holding a result code and message, a payload
 * string and two integer ids. Fields are written and read back by position, so writeToParcel and
 * the Parcel constructor must keep one order.
 */
package com.vivo.aiengine.abilityhub;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BridgeResponse implements Parcelable {



    private int mRespCode;

    private String mRespMsg;
    private String mPayload;

    private int mCallbackId;

    private int mResponseId;

    /**
     * Fields stay at 0 and null until the setters fill them.
     */
    public BridgeResponse(){

    }

    /**
     * Reads respCode, respMsg, callbackId, responseId, payload, mirroring writeToParcel. Any
     * mismatch shifts every later read to the wrong value.
     */
    public BridgeResponse(Parcel ut){
        mRespCode = ut.readInt();
        mRespMsg = ut.readString();
        mCallbackId = ut.readInt();
        mResponseId = ut.readInt();
        mPayload = ut.readString();
    }


    /**
     * CREATOR is the factory Android uses to rebuild single responses and arrays of them on the
     * receiving side.
     */
    public static final Creator<BridgeResponse> CREATOR = new Creator<BridgeResponse>() {
        @Override
        public BridgeResponse createFromParcel(Parcel in) {
            return new BridgeResponse(in);
        }

        @Override
        public BridgeResponse[] newArray(int size) {
            return new BridgeResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRespCode);
        dest.writeString(mRespMsg);
        dest.writeInt(mCallbackId);
        dest.writeInt(mResponseId);
        dest.writeString(mPayload);
    }

    public int getCallbackId() {
        return mCallbackId;
    }

    public String getPayload() {
        return mPayload;
    }

    public int getRespCode() {
        return mRespCode;
    }

    public String getRespMsg() {
        return mRespMsg;
    }

    public int getResponseId() {
        return mResponseId;
    }

    public void setCallbackId(int callbackId) {
        mCallbackId = callbackId;
    }

    public void setPayload(String payload) {
        mPayload = payload;
    }

    public void setRespCode(int respCode) {
        mRespCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        mRespMsg = respMsg;
    }

    public void setResponseId(int responseId) {
        mResponseId = responseId;
    }
}
