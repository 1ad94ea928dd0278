/*
 * Tracks a color for every character of an edited text as a list of Integers, with NO_COLOR
 * marking uncolored positions, and keeps runs of equal colors in ranges. setRange, resetRange,
 * combineRange and onTextChanged change the list and then call rebuildRanges. Only ranges survive
 * Gson, and a parcel adds just the list length, so readFromParcel rebuilds the list through
 * resize.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ColorUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.RangeColorHelperCreator;
import unnamed.StringUtils;

public class RangeColorHelper implements Parcelable {

    /**
     * Marker for an uncolored position; rebuildRanges leaves such positions out of every range,
     * and getCommonValue returns it for invalid or mixed ranges.
     */
    public static final Integer NO_COLOR = Integer.MIN_VALUE;

    @SerializedName("ranges")
    public RangeColor[] ranges;
    /**
     * Excluded from Gson; after only ranges are restored, resize rebuilds this
     * one-entry-per-character list.
     */
    public transient List<Integer> colors = new ArrayList<>();
    /**
     * Color given to positions appended by onTextChanged; captured from the list's last entry by
     * updateLastColor and neither parcelled nor copied.
     */
    public transient Integer lastColor = NO_COLOR;

    public RangeColorHelper() {
    }

    /**
     * Arrays.copyOf copies references, so the RangeColor objects are shared with the original;
     * lastColor in the copy stays at NO_COLOR.
     */
    public RangeColorHelper copy() {
        RangeColorHelper copy = new RangeColorHelper();
        copy.colors = new ArrayList<>(colors);
        if (ranges != null) {
            copy.ranges = Arrays.copyOf(ranges, ranges.length);
        }
        return copy;
    }

    /**
     * Pads with NO_COLOR up to end when needed; ranges stay stale until rebuildRanges runs.
     */
    public final void fill(Integer color, int start, int end) {
        if (end > colors.size()) {
            growTo(end);
        }

        for (int i = start; i < end; i++) {
            colors.set(i, color);
        }
    }

    public final void resetTo(int size) {
        colors.clear();
        for (int i = 0; i < size; i++) {
            colors.add(NO_COLOR);
        }
    }

    public final void clearRange(int start, int end) {
        if (start > colors.size()) {
            return;
        }

        end = Math.min(end, colors.size());

        for (int i = start; i < end; i++) {
            colors.set(i, NO_COLOR);
        }
    }

    public void resetRange(int start, int end) {
        clearRange(start, end);
        rebuildRanges();
    }

    public final boolean isInvalidRange(int start, int end) {
        // Valid ranges satisfy 0 <= start < size and 1 <= end <= size; with a size of 5, (0, 5)
        // passes, (5, 5) fails, and every range fails on an empty list.
        return start < 0 || start >= colors.size() || end > colors.size() || end < 1;
    }

    public RangeColor[] getRanges() {
        return ranges;
    }

    public final void updateLastColor() {
        if (!colors.isEmpty()) {
            lastColor = colors.get(colors.size() - 1);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ranges, flags);

        // use resize when read
        dest.writeInt(colors.size());
    }

    /**
     * Emits one RangeColor per maximal run of equal, non-NO_COLOR entries with an exclusive end;
     * for [NO, R, R, B, NO] it yields [1, 3) R and [3, 4) B, and it always replaces ranges with a
     * new array.
     */
    public final void rebuildRanges() {
        RangeColor currentRange = null;
        List<RangeColor> list = new ArrayList<>();
        int i = 0;
        for (; i < colors.size(); i++) {
            // A change of value closes the open run at i before position i can start a new one.
            if (currentRange != null && !StringUtils.equals(currentRange.getColor(), colors.get(i))) {
                currentRange.end = i;
                list.add(currentRange);
                currentRange = null;
            }

            if (colors.get(i) != RangeColorHelper.NO_COLOR) {
                if (currentRange == null) {
                    currentRange = new RangeColor();
                    currentRange.start = i;
                    currentRange.setColor(colors.get(i));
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

        this.ranges = list.toArray(new RangeColor[list.size()]);
    }

    public RangeColorHelper(Parcel in) {
        readFromParcel(in);
    }

    public final void growTo(int size) {
        int growLength = size - colors.size();
        for (int i = 0; i < growLength; i++) {
            colors.add(NO_COLOR);
        }
    }

    public void setRanges(RangeColor[] ranges) {
        this.ranges = ranges;
    }

    /**
     * Only lengths matter: entries are added or removed at the end of the list, wherever the text
     * changed.
     */
    public void onTextChanged(String inputBuffer, String outputBuffer) {
        if (inputBuffer == null) {
            int length = outputBuffer.length() - colors.size();
            for (int i = 0; i < length; i++) {
                colors.add(lastColor);
            }
        } else if (inputBuffer.length() == outputBuffer.length()) {
            return;
        } else if (outputBuffer.length() < inputBuffer.length()) {
            // Captured before removal, so lastColor keeps the color of the old last character for
            // later growth.
            updateLastColor();
            if (! colors.isEmpty()){
                for (int i = inputBuffer.length() - 1; i > outputBuffer.length() - 1; i--) {
                    // i is an int, so this calls remove(int index) and drops entries from the
                    // tail; going from 5 characters to 3 removes indices 4 and 3.
                    colors.remove(i);
                }
            }
        } else {
            // For example, colors [R, B] growing from 2 to 4 characters become [R, B, B, B].
            updateLastColor();
            int length = outputBuffer.length() - colors.size();
            for (int i = 0; i < length; i++) {
                colors.add(lastColor);
            }
        }

        rebuildRanges();
    }

    public boolean isEmptyRange(int start, int end) {
        for (int i = start; i < end; i++) {
            if (colors.get(i) != NO_COLOR) {
                return false;
            }
        }

        return true;
    }

    public void combineRange(Integer color, int start, int end) {
        if (start > end) {
            int newEnd = start;
            start = end;
            end = newEnd;
        }

        if (isInvalidRange(start, end)) {
            return;
        }

        for (int i = start; i < end; i++) {
            // Uncolored positions stay uncolored; only existing colors are merged with the new one
            // through ColorUtils.combine.
            if (colors.get(i) != RangeColorHelper.NO_COLOR) {
                colors.set(i, ColorUtils.combine(color, colors.get(i)));
            }
        }

        rebuildRanges();
    }

    /**
     * Clears to length NO_COLOR entries and repaints each stored range; a range ending past length
     * makes fill grow the list beyond it.
     */
    public void resize(int length) {
        resetTo(length);
        if (ranges != null) {
            for (RangeColor range : ranges) {
                fill(range.getColor(), range.start, range.end);
            }
        }
    }

    public void setRange(Integer color, int start, int end) {
        fill(color, start, end);
        rebuildRanges();
    }

    // Returns the color shared by every position in the range, or NO_COLOR.
    public int getCommonValue(int start, int end) {
        if (start > end) {
            int tmp = start;
            start = end;
            end = tmp;
        }

        if (isInvalidRange(start, end)) {
            return NO_COLOR;
        }

        int color = colors.get(start);
        for (int i = start + 1; i < end; i++) {
            if (color != colors.get(i)) {
                return NO_COLOR;
            }
        }
        return color;
    }

    /**
     * Reads in the order writeToParcel writes: the ranges array first, then the list size handed
     * to resize.
     */
    public final void readFromParcel(Parcel in) {
        setRanges(in.createTypedArray(RangeColor.CREATOR));

        resize(in.readInt());
    }

    public static final Creator<RangeColorHelper> CREATOR = new RangeColorHelperCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
