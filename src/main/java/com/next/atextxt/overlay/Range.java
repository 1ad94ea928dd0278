/*
 * A pair of int positions saved by Gson and parcelled in start, end order; RangeBinaryStyleHelper
 * treats start as inclusive and end as exclusive.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeCreator;

public class Range implements Parcelable {
    @SerializedName("start")
    public int start;
    @SerializedName("end")
    public int end;

    public Range() {
    }

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes start and then end, the order in which the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start);
        dest.writeInt(this.end);
    }

    public Range(Parcel in) {
        this.start = in.readInt();
        this.end = in.readInt();
    }

    public static final Creator<Range> CREATOR = new RangeCreator();
}
