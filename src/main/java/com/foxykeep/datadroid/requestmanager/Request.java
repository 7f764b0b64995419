package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request a screen has launched: its id at the RequestManager, its type and parameters, and
 * how far it has got.
 */
public class Request implements Parcelable {

    public int id;
    public int type;
    public Bundle bundle;
    /**
     * True when the result is not kept in soft memory, so the request is forgotten once its result
     * has arrived.
     */
    public boolean removeWhenReceived;
    public RequestManager.RequestState state;

    public Request(int id, int type, Bundle bundle, boolean saveInSoftMemory) {
        this.id = id;
        this.type = type;
        this.bundle = bundle;
        this.removeWhenReceived = !saveInSoftMemory;
        this.state = RequestManager.RequestState.RUNNING;
    }

    protected Request(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        bundle = in.readBundle(getClass().getClassLoader());
        removeWhenReceived = in.readByte() == 1;
        state = RequestManager.RequestState.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeBundle(bundle);
        dest.writeByte(removeWhenReceived ? (byte) 1 : (byte) 0);
        dest.writeInt(state.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
