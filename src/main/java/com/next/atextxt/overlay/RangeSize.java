/*
 * Pairs the inherited start and end with an integer size, 0 by default, which Gson stores under
 * "size".
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeSizeCreator;

public class RangeSize extends Range {
    @SerializedName("size")
    public Integer size = 0;

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getSize() {
        return size;
    }

    public static final Parcelable.Creator<RangeSize> CREATOR = new RangeSizeCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(size);
    }

    /**
     * Reads the parent's fields, then the size as an int, matching the order of writeToParcel.
     */
    public RangeSize(Parcel in) {
        super(in);
        size = in.readInt();
    }

    public RangeSize() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
