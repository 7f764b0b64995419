/*
 * Builds a referee record from a match's referee JSON, filling names from a shared lookup object
 * when it has an entry for the referee's id, and carries it between Android components as a
 * Parcelable. The JSON constructor resolves names once, and the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.util.FormatUtils;

import org.json.JSONObject;

public class UEFAReferee implements Parcelable {

    private final String type;

    public final String getWebName() {
        return webName;
    }

    private String webName;
    private final long id;
    private final String role;
    private String name;
    private String surname;

    public UEFAReferee(JSONObject refereeJson, JSONObject jsonData) {
        // A missing id gives -1, so the lookup below then asks the referees map for key "-1".
        id = refereeJson.optLong("id", -1);
        role = refereeJson.optString("role");
        type = refereeJson.optString("type");
        name = null;
        surname = null;
        webName = null;
        if (jsonData != null) {
            final JSONObject refereesJson = jsonData.optJSONObject("referees");
            if (refereesJson != null) {
                // The shared referees map is keyed by the id as a decimal string, so id 512 is
                // looked up under "512".
                final JSONObject refereeJson2 = refereesJson.optJSONObject(String.valueOf(id));
                if (refereeJson2 != null) {
                    name = refereeJson2.optString("name");
                    surname = refereeJson2.optString("surname");
                    webName = refereeJson2.optString("webname");
                }
            }
        }
        // optString returns "" for a missing key, so an empty value from the shared entry falls
        // back to the referee JSON's own field, just as a null from no entry does.
        if (TextUtils.isEmpty(name)) {
            name = refereeJson.optString("name");
        }
        if (TextUtils.isEmpty(surname)) {
            surname = refereeJson.optString("surname");
        }
        if (TextUtils.isEmpty(webName)) {
            webName = refereeJson.optString("webname");
        }
    }

    public UEFAReferee(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value.
        id = in.readLong();
        role = in.readString();
        type = in.readString();
        name = in.readString();
        surname = in.readString();
        webName = in.readString();
    }

    public static final Creator<UEFAReferee> CREATOR = new Creator<UEFAReferee>() {
        @Override
        public UEFAReferee createFromParcel(Parcel in) {
            return new UEFAReferee(in);
        }

        @Override
        public UEFAReferee[] newArray(int size) {
            return new UEFAReferee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getPlayerType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(role);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(webName);
    }

    public final String getFullName() {
        // Passes name and surname to FormatUtils.joinNonEmpty with a single space as separator.
        return FormatUtils.joinNonEmpty(name, surname, " ");
    }
}
