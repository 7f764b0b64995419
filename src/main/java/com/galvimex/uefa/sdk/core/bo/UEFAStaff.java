/*
 * Builds a staff member from a JSON entry, taking name, surname and web name from the shared
 * "staffs" map when it holds an entry for the member's id, and from the entry itself otherwise,
 * and carries the result through a Parcel. The getters for name, surname and type turn null into
 * "", while getWebName and getFirstName return the stored value as is.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.util.JsonUtils;
import com.galvimex.uefa.sdk.core.util.FormatUtils;

import org.json.JSONObject;

public class UEFAStaff implements Parcelable {

    private final long id;
    private final String name;
    private final String surname;
    private final String webName;
    private final String type;

    public UEFAStaff(JSONObject staffJson, JSONObject jsonData) {
        // A missing id gives -1, so the map lookup then uses key "-1".
        id = staffJson.optLong("id", -1);
        type = staffJson.optString("type");
        JSONObject staffsJson = null;
        if (jsonData != null) {
            staffsJson = jsonData.optJSONObject("staffs");
        }
        JSONObject staffJson2 = null;
        if (staffsJson != null) {
            staffJson2 = staffsJson.optJSONObject(String.valueOf(id));
        }
        // The choice is made per object, not per field: once a map entry exists, all three values
        // come from it, even if a key is absent there.
        if (staffJson2 != null) {
            name = JsonUtils.getString(staffJson2, "name");
        } else {
            name = JsonUtils.getString(staffJson, "name");
        }
        if (staffsJson != null) {
            staffJson2 = staffsJson.optJSONObject(String.valueOf(id));
        }
        if (staffJson2 != null) {
            surname = JsonUtils.getString(staffJson2, "surname");
        } else {
            surname = JsonUtils.getString(staffJson, "surname");
        }
        if (staffsJson != null) {
            staffJson2 = staffsJson.optJSONObject(String.valueOf(id));
        }
        if (staffJson2 != null) {
            webName = JsonUtils.getString(staffJson2, "webname");
        } else {
            // Without a map entry, webName is read from the entry's "name" key, so in that case it
            // equals name.
            webName = JsonUtils.getString(staffJson, "name");
        }
    }

    protected UEFAStaff(Parcel in) {
        // Reads type before the names, mirroring writeToParcel; both sides must change together.
        id = in.readLong();
        type = in.readString();
        name = in.readString();
        surname = in.readString();
        webName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(webName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFAStaff> CREATOR = new Creator<UEFAStaff>() {
        @Override
        public UEFAStaff createFromParcel(Parcel in) {
            return new UEFAStaff(in);
        }

        @Override
        public UEFAStaff[] newArray(int size) {
            return new UEFAStaff[size];
        }
    };

    public final String getSurname() {
        // Returns "" for a null surname, so callers can concatenate without a null check.
        return surname != null ? surname : "";
    }

    public final String getWebName() {
        return webName;
    }

    public final String getName() {
        return name != null ? name : "";
    }

    /**
     * The first name as read, possibly null.
     */
    public final String getFirstName() {
        return name;
    }

    /**
     * First name and surname joined by a space; either may be missing.
     */
    public final String getFullName() {
        return FormatUtils.joinNonEmpty(name, surname, " ");
    }

    public final String getType() {
        return type != null ? type : "";
    }
}
