/*
 * Pairs the inherited start and end with a StrokeInfo, which Gson stores under "strokeInfo" and
 * which is parcelled after the parent's fields.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeStrokeInfoCreator;

public class RangeStrokeInfo extends Range {
    @SerializedName("strokeInfo")
    public StrokeInfo strokeInfo;

    public void setStrokeInfo(StrokeInfo strokeInfo) {
        this.strokeInfo = strokeInfo;
    }

    public StrokeInfo getStrokeInfo() {
        return strokeInfo;
    }

    public static final Parcelable.Creator<RangeStrokeInfo> CREATOR = new RangeStrokeInfoCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(strokeInfo, flags);
    }

    public RangeStrokeInfo(Parcel in) {
        super(in);
        // Reads in writeToParcel's order, loading the nested StrokeInfo with its own class loader;
        // it comes back null if null was written.
        strokeInfo = in.readParcelable(StrokeInfo.class.getClassLoader());
    }

    public RangeStrokeInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
