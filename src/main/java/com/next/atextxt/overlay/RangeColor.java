/*
 * An inherited start and end paired with a color, white by default, which Gson stores under
 * "color".
 */
package com.next.atextxt.overlay;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeColorCreator;

public class RangeColor extends Range {
    @SerializedName("color")
    public Integer color = Color.WHITE;

    public void setColor(Integer color) {
        this.color = color;
    }
    public Integer getColor(){
        return color;
    }

    /**
     * RangeColorHelper.readFromParcel builds its array of spans through this creator by way of
     * createTypedArray.
     */
    public static final Parcelable.Creator<RangeColor> CREATOR = new RangeColorCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(color);
    }

    /**
     * Reads the parent's fields first and the color last, mirroring writeToParcel; changing either
     * order breaks restored spans.
     */
    public RangeColor(Parcel in) {
        super(in);
        color = in.readInt();
    }

    public RangeColor() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
