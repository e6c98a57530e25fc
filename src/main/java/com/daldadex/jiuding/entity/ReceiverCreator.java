/*
 * Parcelable creator for Receiver: it reads longs, strings and ints in a fixed sequence and feeds
 * them positionally into one constructor call.
 */
package com.daldadex.jiuding.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Receiver from the seventeen values writeToParcel writes, in the same order.
 */
class ReceiverCreator implements Parcelable.Creator<Receiver> {

    @Override
    public Receiver createFromParcel(Parcel source) {
        // Each read advances the parcel cursor, so swapping two reads of the same type silently
        // mixes fields up rather than failing.
        return new Receiver(source.readLong(), source.readLong(), source.readString(),
                source.readString(), source.readInt(), source.readInt(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readInt(), source.readLong(), source.readLong(), source.readString(),
                source.readString(), source.readString());
    }

    @Override
    public Receiver[] newArray(int size) {
        return new Receiver[size];
    }
}
