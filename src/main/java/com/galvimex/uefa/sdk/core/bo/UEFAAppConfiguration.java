/*
 * Holds one configuration entry: a numeric type plus four text fields, of which getDisplayName
 * picks one to show. Builder collects values and build() copies them into a new instance through
 * its setters. The object can also travel as a Parcelable. The Parcel constructor reads type,
 * name, label, text and description in the same order writeToParcel writes them, which is not the
 * order the fields are declared in.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.AppPreferences;

public class UEFAAppConfiguration implements Parcelable {
    private long type;
    private String name;
    private String text;
    private String label;
    private String description;

    public static final Parcelable.Creator<UEFAAppConfiguration> CREATOR
            = new Parcelable.Creator<UEFAAppConfiguration>() {
        public UEFAAppConfiguration createFromParcel(Parcel in) {
            return new UEFAAppConfiguration(in);
        }

        public UEFAAppConfiguration[] newArray(int size) {
            return new UEFAAppConfiguration[size];
        }
    };

    public UEFAAppConfiguration() {}

    /**
     * The read order must match writeToParcel exactly (type, name, label, text, description);
     * swapping two reads would silently move strings into the wrong fields.
     */
    protected UEFAAppConfiguration(Parcel in) {
        type = in.readLong();
        name = in.readString();
        label = in.readString();
        text = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(type);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(text);
        dest.writeString(description);
    }

    /**
     * Every field starts as 0 or null, so any setter that is never called leaves that default in
     * the built object.
     */
    public static final class Builder {
        private final Context mContext;

        private long type;
        private String name;
        private String label;
        private String text;
        private String description;

        public Builder(Context context) {
            mContext = context;
        }

        public final Builder setType(long type) {
            this.type = type;
            return Builder.this;
        }

        public final Builder setName(String name) {
            this.name = name;
            return Builder.this;
        }

        public final Builder setLabel(String label) {
            this.label = label;
            return Builder.this;
        }

        public final Builder setText(String text) {
            this.text = text;
            return Builder.this;
        }

        public final Builder setDescription(String description) {
            this.description = description;
            return Builder.this;
        }

        /**
         * build() creates a fresh instance on each call, so one Builder can produce several
         * independent configurations.
         */
        public final UEFAAppConfiguration build() {
            final UEFAAppConfiguration configuration = new UEFAAppConfiguration();

            configuration.setType(type);
            configuration.setName(name);
            configuration.setLabel(label);
            configuration.setText(text);
            configuration.setDescription(description);

            return configuration;
        }
    }

    /**
     * The type is checked against three AppPreferences values in turn and the first match wins;
     * any other type falls back to label. For example, a type equal to sectionIdOne returns name,
     * and a type matching none of the three returns label.
     */
    public final CharSequence getDisplayName() {
        if (type == AppPreferences.sectionIdTwo) return text;
        else if (type == AppPreferences.sectionIdOne) return name;
        else if (type == AppPreferences.sectionIdThree) return description;
        else return label;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final long getType() {
        return type;
    }

    /**
     * Unlike the other setters, this one returns the instance so calls can be chained.
     */
    public final UEFAAppConfiguration setType(final long type) {
        this.type = type;
        return UEFAAppConfiguration.this;
    }
}
