/*
 * Tracks a FontInfo for every character of an edited text, with null (NO_FONT_INFO) meaning no
 * font, and keeps runs of equal entries in ranges for Gson and parcelling. setRange and
 * onTextChanged update the per-position list and then call rebuildRanges, while readFromParcel and
 * resize expand ranges back into the list. Run boundaries depend on FontInfo.equals.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeFontInfoHelperCreator;

public class RangeFontInfoHelper implements Parcelable {

    public static final FontInfo NO_FONT_INFO = null;

    @SerializedName("ranges")
    public RangeFontInfo[] ranges;
    public transient List<FontInfo> fontInfos = new ArrayList<>();
    /**
     * Font given to positions appended by onTextChanged; set by updateLastFontInfo, and neither
     * parcelled nor copied.
     */
    public transient FontInfo lastFontInfo = NO_FONT_INFO;

    public RangeFontInfoHelper() {
    }

    /**
     * The new array shares its RangeFontInfo objects, and the new list its FontInfo objects, with
     * the original.
     */
    public RangeFontInfoHelper copy() {
        RangeFontInfoHelper copy = new RangeFontInfoHelper();
        copy.fontInfos = new ArrayList<>(fontInfos);
        if (ranges != null) {
            copy.ranges = Arrays.copyOf(ranges, ranges.length);
        }
        return copy;
    }

    /**
     * Passing NO_FONT_INFO clears the span; ranges are not rebuilt here.
     */
    public final void fill(FontInfo fontInfo, int start, int end) {
        if (end > fontInfos.size()) {
            growTo(end);
        }

        for (int i = start; i < end; i++) {
            fontInfos.set(i, fontInfo);
        }
    }

    public final void resetTo(int size) {
        fontInfos.clear();
        for (int i = 0; i < size; i++) {
            fontInfos.add(NO_FONT_INFO);
        }
    }

    public final void rebuildRanges() {
        RangeFontInfo currentRange = null;
        List<RangeFontInfo> list = new ArrayList<>();
        int i = 0;
        for (; i < fontInfos.size(); i++) {
            // currentRange only exists for a non-null entry, so its FontInfo is never null when
            // equals is called on it.
            if (currentRange != null && !currentRange.getFontInfo().equals(fontInfos.get(i))) {
                currentRange.end = i;
                list.add(currentRange);
                currentRange = null;
            }

            // For [null, A, A, B] this yields [1, 3) A and [3, 4) B.
            if (fontInfos.get(i) != RangeFontInfoHelper.NO_FONT_INFO) {
                if (currentRange == null) {
                    currentRange = new RangeFontInfo();
                    currentRange.start = i;
                    currentRange.setFontInfo(fontInfos.get(i));
                }
            } else if (currentRange != null) {
                currentRange.end = i;
                list.add(currentRange);
                currentRange = null;
            }
        }

        if (currentRange != null) {
            currentRange.end = i;
            list.add(currentRange);
        }

        this.ranges = list.toArray(new RangeFontInfo[list.size()]);
    }

    public RangeFontInfo[] getRanges() {
        return ranges;
    }

    public final void updateLastFontInfo() {
        if (!fontInfos.isEmpty()) {
            lastFontInfo = fontInfos.get(fontInfos.size() - 1);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ranges, flags);

        // use resize when read
        dest.writeInt(fontInfos.size());
    }

    public RangeFontInfoHelper(Parcel in) {
        readFromParcel(in);
    }

    public final void growTo(int size) {
        int growLength = size - fontInfos.size();
        for (int i = 0; i < growLength; i++) {
            fontInfos.add(NO_FONT_INFO);
        }
    }

    public void setRanges(RangeFontInfo[] ranges) {
        this.ranges = ranges;
    }

    /**
     * Only lengths count: entries are appended or removed at the end of the list, and a shrink
     * expects at least inputBuffer.length() entries.
     */
    public void onTextChanged(String inputBuffer, String outputBuffer) {
        if (inputBuffer == null) {
            int length = outputBuffer.length() - fontInfos.size();
            for (int i = 0; i < length; i++) {
                fontInfos.add(lastFontInfo);
            }
        }
        else if (inputBuffer.length() == outputBuffer.length()) {
            return;
        }
        else if (outputBuffer.length() < inputBuffer.length()) {
            updateLastFontInfo();
            if (!fontInfos.isEmpty()) {
                for (int i = inputBuffer.length() - 1; i > outputBuffer.length() - 1; i--) {
                    // remove(int) drops the trailing index; going from 4 characters to 2 removes
                    // indices 3 and 2.
                    fontInfos.remove(i);
                }
            }
        }
        else {
            // For [A, B] growing to 3 characters, the list becomes [A, B, B].
            updateLastFontInfo();
            int length = outputBuffer.length() - fontInfos.size();
            for (int i = 0; i < length; i++) {
                fontInfos.add(lastFontInfo);
            }
        }

        rebuildRanges();
    }

    /**
     * Resets to length null entries and repaints each stored range; fill grows the list when a
     * range ends past length.
     */
    public void resize(int length) {
        resetTo(length);
        if (ranges != null) {
            for (RangeFontInfo range : ranges) {
                fill(range.getFontInfo(), range.start, range.end);
            }
        }
    }

    public void setRange(FontInfo fontInfo, int start, int end) {
        fill(fontInfo, start, end);
        rebuildRanges();
    }

    /**
     * Must read the ranges before the size, matching writeToParcel.
     */
    public final void readFromParcel(Parcel in) {
        setRanges(in.createTypedArray(RangeFontInfo.CREATOR));

        resize(in.readInt());
    }

    public static final Creator<RangeFontInfoHelper> CREATOR = new RangeFontInfoHelperCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
