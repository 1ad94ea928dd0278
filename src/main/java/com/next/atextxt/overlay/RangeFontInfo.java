/*
 * Pairs the inherited start and end with a FontInfo, which Gson stores under "fontInfo" and which
 * is parcelled as a nested Parcelable.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.font.FontInfo;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeFontInfoCreator;

public class RangeFontInfo extends Range {
    @SerializedName("fontInfo")
    public FontInfo fontInfo;

    public void setFontInfo(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }
    public FontInfo getFontInfo(){
        return fontInfo;
    }

    public static final Parcelable.Creator<RangeFontInfo> CREATOR = new RangeFontInfoCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // writeParcelable records the object's class along with its fields, so the reader can find
        // FontInfo's creator.
        out.writeParcelable(fontInfo, flags);
    }

    public RangeFontInfo(Parcel in) {
        super(in);
        // Reads the parent's fields before the FontInfo, in the order writeToParcel writes them,
        // loading it with FontInfo's class loader.
        fontInfo = in.readParcelable(FontInfo.class.getClassLoader());
    }

    public RangeFontInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
