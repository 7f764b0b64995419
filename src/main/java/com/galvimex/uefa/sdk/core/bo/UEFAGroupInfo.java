/*
 * Summarizes a group from JSON: group id and round id (each -1 when missing), a url, a short name
 * and a display name. The display name joins a translated group prefix with the short name through
 * FormatUtils.joinNonEmpty. Parcelling writes groupId, roundId, shortName, url and name, and the
 * Parcel constructor reads them back in that same order, which differs from the field declaration
 * order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;

public class UEFAGroupInfo implements Parcelable {

    private final long groupId;
    private final long roundId;
    private String shortName;
    private String name;
    private final String url;

    public UEFAGroupInfo(Context context, JSONObject jsonObject) {
        groupId = jsonObject.optLong("group_id", -1);
        roundId = jsonObject.optLong("round_id", -1);
        url = jsonObject.optString("url");

        shortName = jsonObject.optString("group_sn");
        // The name is computed once, with the translation current at construction. It is parcelled
        // as finished text, so a restored object keeps that text and is not retranslated.
        name = FormatUtils.joinNonEmpty(TranslationManager.getTranslatedString(context, AppResources.strings.group_prefix), shortName, "");
    }

    public final String getUrl() {
        return url;
    }
    public final long getGroupId() {
        return groupId;
    }

    public static final Parcelable.Creator<UEFAGroupInfo> CREATOR
            = new Parcelable.Creator<UEFAGroupInfo>() {
        public UEFAGroupInfo createFromParcel(Parcel in) {
            return new UEFAGroupInfo(in);
        }

        public UEFAGroupInfo[] newArray(int size) {
            return new UEFAGroupInfo[size];
        }
    };

    /**
     * The read order must stay aligned with writeToParcel: groupId, roundId, shortName, url, name.
     */
    public UEFAGroupInfo(Parcel in) {
        groupId = in.readLong();
        roundId = in.readLong();
        shortName = in.readString();
        url = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(groupId);
        out.writeLong(roundId);
        out.writeString(shortName);
        out.writeString(url);
        out.writeString(name);
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getName() {
        return name;
    }
}
