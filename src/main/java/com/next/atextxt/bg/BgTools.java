/*
 * Holds the background project data and makes sure a usable BgProjData is present. createDefault
 * and fromProjData fill it in, and getProjData creates a default one lazily while it is still
 * null.
 */
package com.next.atextxt.bg;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BgToolsCreator;

public class BgTools implements Parcelable {
    public BgProjData projData;

    /**
     * Names the four values stored in AdjustProjData.
     */
    public enum AdjustType {
        BRIGHTNESS,
        CONTRAST,
        SATURATION,
        HUE
    }

    public BgTools() {
    }

    /**
     * Never returns null, because a missing value is replaced with default data holding a zero
     * adjustment, and that object is kept.
     */
    public BgProjData getProjData() {
        if (this.projData == null) {
            this.projData = BgProjData.createDefault();
        }
        return this.projData;
    }

    public static BgTools createDefault() {
        BgTools backgroundTools = new BgTools();
        backgroundTools.projData = BgProjData.createDefault();
        return backgroundTools;
    }

    /**
     * A null argument yields default data rather than a null field; non-null data is kept by
     * reference, not copied.
     */
    public static BgTools fromProjData(BgProjData projData) {
        BgTools bgTools = new BgTools();
        if (projData == null) {
            bgTools.projData = BgProjData.createDefault();
        } else {
            bgTools.projData = projData;
        }
        return bgTools;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.projData, flags);
    }

    public BgTools(Parcel in) {
        this.projData = (BgProjData) in.readParcelable(BgProjData.class.getClassLoader());
    }

    public static final Creator<BgTools> CREATOR = new BgToolsCreator();
}
