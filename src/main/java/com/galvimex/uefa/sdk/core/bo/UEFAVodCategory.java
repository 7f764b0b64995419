/*
 * Holds a video-on-demand category's id, code, tag and url, read from JSON or from a Parcel. A
 * missing "id" becomes -1, and missing text keys become empty strings through optString.
 * writeToParcel writes the id first and then code, tag and url, and the protected Parcel
 * constructor must read them back in that same order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFAVodCategory implements Parcelable {
    private final String code;
    private final long mId;
    private final String mTag;
    private final String mUrl;

    public UEFAVodCategory(JSONObject jsonObject) {
        mId = jsonObject.optLong("id", -1);
        code = jsonObject.optString("code");
        mTag = jsonObject.optString("tag");
        mUrl = jsonObject.optString("url");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getCode() {
        return code;
    }

    public final long getId() {
        return mId;
    }

    public final String getTag() {
        return mTag;
    }

    public final String getUrl() {
        return mUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(code);
        dest.writeString(mTag);
        dest.writeString(mUrl);
    }

    /**
     * Mirrors writeToParcel: the long id first, then the three strings in write order.
     */
    protected UEFAVodCategory(Parcel in) {
        mId = in.readLong();
        code = in.readString();
        mTag = in.readString();
        mUrl = in.readString();
    }

    public static final Creator<UEFAVodCategory> CREATOR = new Creator<UEFAVodCategory>() {
        @Override
        public UEFAVodCategory createFromParcel(Parcel in) {
            return new UEFAVodCategory(in);
        }

        @Override
        public UEFAVodCategory[] newArray(int size) {
            return new UEFAVodCategory[size];
        }
    };
}
