/*
 * Wraps a single AdjustProjData as the background part of project data, saved by Gson under the
 * adjust key and parcelled as a nested Parcelable.
 */
package com.next.atextxt.bg;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BgProjDataCreator;
import com.google.gson.annotations.SerializedName;

public class BgProjData implements Parcelable {
    @SerializedName("adjust")
    public AdjustProjData adjustment;

    /**
     * Leaves adjustment null; createDefault supplies a zero adjustment instead.
     */
    public BgProjData() {
    }

    public static BgProjData createDefault() {
        BgProjData bgProjData = new BgProjData();
        bgProjData.adjustment = AdjustProjData.createZero();
        return bgProjData;
    }

    public AdjustProjData getAdjustment() {
        return this.adjustment;
    }

    public void setAdjustment(AdjustProjData adjustment) {
        this.adjustment = adjustment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object is read back in the Parcel constructor with AdjustProjData's class
        // loader.
        dest.writeParcelable(this.adjustment, flags);
    }

    public BgProjData(Parcel in) {
        this.adjustment = (AdjustProjData) in.readParcelable(AdjustProjData.class.getClassLoader());
    }

    public static final Creator<BgProjData> CREATOR = new BgProjDataCreator();
}
