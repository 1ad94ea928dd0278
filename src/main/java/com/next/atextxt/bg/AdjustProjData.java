/*
 * Stores one set of brightness, contrast, saturation and hue values. Gson writes them to JSON
 * under the given keys, and they also travel between Android components as a Parcel. Callers get a
 * neutral set from createZero, an independent duplicate from copy, and test for the neutral set
 * with isZero.
 */
package com.next.atextxt.bg;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AdjustProjDataCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Holds four integer adjustment values, each field carrying a SerializedName. createZero and isZero treat
 * all four at 0 as the no-adjustment state.
 */
public class AdjustProjData implements Parcelable {
    @SerializedName("brightness")
    public int brightness;
    @SerializedName("contrast")
    public int contrast;
    @SerializedName("saturation")
    public int saturation;
    @SerializedName("hue")
    public int hue;

    public AdjustProjData() {
    }

    /**
     * Sets each field to 0 explicitly, which is the state isZero reports as true; the no-arg
     * constructor already leaves the fields at 0.
     */
    public static AdjustProjData createZero()  {
        AdjustProjData studioAdjustProjData = new AdjustProjData();
        studioAdjustProjData.brightness = 0;
        studioAdjustProjData.contrast = 0;
        studioAdjustProjData.saturation = 0;
        studioAdjustProjData.hue = 0;
        return studioAdjustProjData;
    }

    /**
     * Copies field by field, so editing the result leaves this instance unchanged; all four fields
     * are primitives, so nothing is shared.
     */
    public AdjustProjData copy() {
        AdjustProjData studioAdjustProjData = new AdjustProjData();
        studioAdjustProjData.brightness = this.brightness;
        studioAdjustProjData.contrast = this.contrast;
        studioAdjustProjData.saturation = this.saturation;
        studioAdjustProjData.hue = this.hue;
        return studioAdjustProjData;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public int getContrast() {
        return this.contrast;
    }

    public int getHue() {
        return this.hue;
    }

    public int getSaturation() {
        return this.saturation;
    }

    /**
     * True only when all four values are 0; a nonzero brightness ends the check at once. Example:
     * brightness 0 and contrast 5 give false.
     */
    public boolean isZero() {
        return this.brightness != 0 ? false : this.contrast == 0 && this.saturation == 0 && this.hue == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four values in a fixed order that the Parcel constructor reads back; changing
     * only one side swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.brightness);
        dest.writeInt(this.contrast);
        dest.writeInt(this.saturation);
        dest.writeInt(this.hue);
    }

    public AdjustProjData(Parcel in) {
        this.brightness = in.readInt();
        this.contrast = in.readInt();
        this.saturation = in.readInt();
        this.hue = in.readInt();
    }

    public static final Creator<AdjustProjData> CREATOR = new AdjustProjDataCreator();
}
