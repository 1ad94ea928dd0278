/*
 * Holds an overlay's opacity and blend mode, saved by Gson and parcelled. It also holds a
 * transient editor tool type, which Gson skips but the parcel carries as its ordinal.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BitmapOverlayStyleCreator;
import unnamed.EditorToolType;
import com.google.gson.annotations.SerializedName;

public class BitmapOverlayStyle implements Parcelable {
	/**
	 * 255 is fully opaque when used as a paint alpha.
	 */
	@SerializedName("opacity")
	public int opacity = 255;
	@SerializedName("blendMode")
	public int blendMode = -1;
	/**
	 * Starts as STYLING, and after a Gson round trip it is STYLING again, because transient fields
	 * are not serialized.
	 */
	public transient EditorToolType styleMode = EditorToolType.STYLING;

	public BitmapOverlayStyle() {
	}

	/**
	 * All fields are ints or enum constants, so the copy shares no mutable state.
	 */
	public BitmapOverlayStyle copy() {
		BitmapOverlayStyle copy = new BitmapOverlayStyle();
		copy.opacity = this.opacity;
		copy.blendMode = this.blendMode;
		copy.styleMode = this.styleMode;
		return copy;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
	}

	public void setStyleMode(EditorToolType styleMode) {
		this.styleMode = styleMode;
	}

	public int getBlendMode() {
		return this.blendMode;
	}

	public EditorToolType getStyleMode() {
		return this.styleMode;
	}

	public int getOpacity() {
		return this.opacity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match the Parcel constructor: opacity, blend mode, then the tool type's
	 * ordinal.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.opacity);
		dest.writeInt(this.blendMode);
		dest.writeInt(this.styleMode.ordinal());
	}

	public BitmapOverlayStyle(Parcel in) {
		this.opacity = in.readInt();
		this.blendMode = in.readInt();
		// The stored ordinal must index EditorToolType, so reordering its constants changes the
		// meaning of values already parcelled.
		this.styleMode = EditorToolType.values()[in.readInt()];
	}

	public static final Creator<BitmapOverlayStyle> CREATOR = new BitmapOverlayStyleCreator();
}
