/*
 * Holds a player's name, surname and web name. They are read from JSON through
 * JsonPathReader.readRequiredString and passed between components as a Parcelable.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;

import org.json.JSONObject;

/**
 * Object that contains player names.
 */
public class UEFAPlayerName implements Parcelable {
	@NonNull
	public final String name;
	@NonNull
	public final String surname;
	@NonNull
	public final String webName;

	public UEFAPlayerName(JSONObject json) {
		name = JsonPathReader.readRequiredString(json, "name");
		surname = JsonPathReader.readRequiredString(json, "surname");
		webName = JsonPathReader.readRequiredString(json, "webname");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order name, surname, webName, and the Parcel constructor reads them back
		// in that same order, so the two must change together.
		dest.writeString(name);
		dest.writeString(surname);
		dest.writeString(webName);
	}

	protected UEFAPlayerName(Parcel in) {
		name = in.readString();
		surname = in.readString();
		webName = in.readString();
	}

	public static final Creator<UEFAPlayerName> CREATOR = new Creator<UEFAPlayerName>() {
		@Override
		public UEFAPlayerName createFromParcel(Parcel source) {
			return new UEFAPlayerName(source);
		}

		@Override
		public UEFAPlayerName[] newArray(int size) {
			return new UEFAPlayerName[size];
		}
	};
}
