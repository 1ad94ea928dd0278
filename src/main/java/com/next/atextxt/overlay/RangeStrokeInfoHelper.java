/*
 * Tracks a StrokeInfo, which carries a color and a width, for every character of an edited text,
 * with null (NO_STROKE_INFO) meaning no stroke, and keeps runs of equal entries in ranges for Gson
 * and parcelling. setRange, resetRange, applyStroke, offsetRange and onTextChanged update the
 * per-position list and then call rebuildRanges, and readFromParcel expands ranges back through
 * resize. Query methods read either the list (getCommonWidth, getCommonValue, isEmptyRange) or the
 * runs (getMaxWidth).
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeStrokeInfoHelperCreator;
import unnamed.StringUtils;

public class RangeStrokeInfoHelper implements Parcelable {

    public static final StrokeInfo NO_STROKE_INFO = null;

    @SerializedName("ranges")
    public RangeStrokeInfo[] ranges;
    public transient List<StrokeInfo> strokeInfos = new ArrayList<>();
    /**
     * Stroke given to positions appended by onTextChanged; set by updateLastStrokeInfo, and
     * neither parcelled nor copied.
     */
    public transient StrokeInfo lastStrokeInfo = NO_STROKE_INFO;

    public RangeStrokeInfoHelper() {
    }

    /**
     * The copy gets new containers holding the same RangeStrokeInfo and StrokeInfo objects as the
     * original.
     */
    public RangeStrokeInfoHelper copy() {
        RangeStrokeInfoHelper copy = new RangeStrokeInfoHelper();
        copy.strokeInfos = new ArrayList<>(strokeInfos);
        if (ranges != null) {
            copy.ranges = Arrays.copyOf(ranges, ranges.length);
        }
        return copy;
    }

    public final void fill(StrokeInfo strokeInfo, int start, int end) {
        if (end > strokeInfos.size()) {
            growTo(end);
        }

        for (int i = start; i < end; i++) {
            strokeInfos.set(i, strokeInfo);
        }
    }

    public final void resetTo(int size) {
        strokeInfos.clear();
        for (int i = 0; i < size; i++) {
            strokeInfos.add(NO_STROKE_INFO);
        }
    }

    public final void clearRange(int start, int end) {
        // A start equal to the size loops zero times; end is clamped to the list.
        if (start > strokeInfos.size()) {
            return;
        }

        end = Math.min(end, strokeInfos.size());

        for (int i = start; i < end; i++) {
            strokeInfos.set(i, NO_STROKE_INFO);
        }
    }


    public void resetRange(int start, int end) {
        clearRange(start, end);
        rebuildRanges();
    }


    /**
     * Scans runs rather than positions and starts at 0, so runs of widths 2 and 5 give 5, and
     * negative widths yield 0.
     */
    public int getMaxWidth() {
        if (StringUtils.isEmpty(ranges)) {
            return 0;
        }
        int max = 0;

        for (RangeStrokeInfo r : ranges) {
            if (r.getStrokeInfo().getWidth() > max) {
                max = r.getStrokeInfo().getWidth();
            }
        }

        return max;
    }

    public RangeStrokeInfo[] getRanges() {
        return ranges;
    }

    public final void updateLastStrokeInfo() {
        if (!strokeInfos.isEmpty()) {
            lastStrokeInfo = strokeInfos.get(strokeInfos.size() - 1);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ranges, flags);

        // use resize when read
        dest.writeInt(strokeInfos.size());
    }

    /**
     * True for an empty or reversed range, since the loop does not run.
     */
    public boolean isEmptyRange(int start, int end) {
        for (int i = start; i < end; i++) {
            if (strokeInfos.get(i) != NO_STROKE_INFO) {
                return false;
            }
        }

        return true;
    }

    public final void rebuildRanges() {
        RangeStrokeInfo currentRange = null;
        List<RangeStrokeInfo> list = new ArrayList<>();
        int i = 0;
        for (; i < strokeInfos.size(); i++) {
            // Run boundaries use StrokeInfo.equals; the open run always holds a non-null
            // StrokeInfo, since one is only created from a non-null entry.
            if (currentRange != null && !currentRange.getStrokeInfo().equals(strokeInfos.get(i))) {
                currentRange.end = i;
                list.add(currentRange);
                currentRange = null;
            }

            if (strokeInfos.get(i) != RangeStrokeInfoHelper.NO_STROKE_INFO) {
                if (currentRange == null) {
                    currentRange = new RangeStrokeInfo();
                    currentRange.start = i;
                    currentRange.setStrokeInfo(strokeInfos.get(i));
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

        this.ranges = list.toArray(new RangeStrokeInfo[list.size()]);
    }

    public RangeStrokeInfoHelper(Parcel in) {
        readFromParcel(in);
    }

    public final void growTo(int size) {
        int growLength = size - strokeInfos.size();
        for (int i = 0; i < growLength; i++) {
            strokeInfos.add(NO_STROKE_INFO);
        }
    }

    public void setRanges(RangeStrokeInfo[] ranges) {
        this.ranges = ranges;
    }

    /**
     * Lengths alone decide the change, which is applied at the tail; a shrink expects at least
     * inputBuffer.length() entries.
     */
    public void onTextChanged(String inputBuffer, String outputBuffer) {
        if (inputBuffer == null) {
            int length = outputBuffer.length() - strokeInfos.size();
            for (int i = 0; i < length; i++) {
                strokeInfos.add(lastStrokeInfo);
            }
        }
        else if (inputBuffer.length() == outputBuffer.length()) {
            return;
        }
        else if (outputBuffer.length() < inputBuffer.length()) {
            updateLastStrokeInfo();
            if (!strokeInfos.isEmpty()) {
                for (int i = inputBuffer.length() - 1; i > outputBuffer.length() - 1; i--) {
                    // remove(int) takes trailing indices: going from 5 characters to 3 removes
                    // indices 4 and 3.
                    strokeInfos.remove(i);
                }
            }
        }
        else {
            updateLastStrokeInfo();
            int length = outputBuffer.length() - strokeInfos.size();
            for (int i = 0; i < length; i++) {
                strokeInfos.add(lastStrokeInfo);
            }
        }

        rebuildRanges();
    }

    /**
     * Unstroked positions count as width -1, so an unstroked range and a mixed one both give -1;
     * with widths [3, 3, none], (0, 2) gives 3 and (0, 3) gives -1.
     */
    public int getCommonWidth(int start, int end) {
        if (start > end) {
            int tmp = start;
            start = end;
            end = tmp;
        }

        // Accepts only 0 <= start < size and 1 <= end <= size, checked after any reversed bounds
        // were swapped.
        if (start < 0 || start >= strokeInfos.size() || end > strokeInfos.size() || end < 1) {
            return -1;
        }

        int width = strokeInfos.get(start) != NO_STROKE_INFO ? strokeInfos.get(start).getWidth() : -1;
        for (int i = start + 1; i < end; i++) {
            int anotherWidth = strokeInfos.get(i) != NO_STROKE_INFO ? strokeInfos.get(i).getWidth() : -1;
            if (width != anotherWidth ) {
                return -1;
            }
        }
        return width;
    }

    public void resize(int length) {
        resetTo(length);
        if (ranges != null) {
            for (RangeStrokeInfo range : ranges) {
                fill(range.getStrokeInfo(), range.start, range.end);
            }
        }
    }

    public void setRange(StrokeInfo strokeInfo, int start, int end) {
        fill(strokeInfo, start, end);
        rebuildRanges();
    }

    /**
     * Returns the stroke color shared by every position in the range, counting unstroked positions
     * as Integer.MIN_VALUE, which also signals invalid or mixed ranges.
     */
    public int getCommonValue(int start, int end) {
        if (start > end) {
            int tmp = start;
            start = end;
            end = tmp;
        }

        if (start < 0 || start >= strokeInfos.size() || end > strokeInfos.size() || end < 1) {
            return Integer.MIN_VALUE;
        }

        int color = strokeInfos.get(start) != NO_STROKE_INFO ? strokeInfos.get(start).getColor() : Integer.MIN_VALUE;
        for (int i = start + 1; i < end; i++) {
            int anotherColor = strokeInfos.get(i) != NO_STROKE_INFO ? strokeInfos.get(i).getColor() : Integer.MIN_VALUE;
            if (color != anotherColor ) {
                return Integer.MIN_VALUE;
            }
        }
        return color;
    }

    // Sets the stroke width on every already stroked position in [start, end).
    public void offsetRange(int width, int start, int end) {
        // Each stroked position gets its own copy because one StrokeInfo instance can sit at many
        // positions (applyStroke and fill put one instance across a range) and in copies made by
        // copy(); setting the width in place would change all of those. start and end must lie
        // within the list.
        for (int i = start; i < end; i++) {
            StrokeInfo strokeInfo = strokeInfos.get(i);
            if (strokeInfo != NO_STROKE_INFO) {
                StrokeInfo copy = strokeInfo.copy();
                copy.setWidth(width);
                strokeInfos.set(i, copy);
            }
        }
        rebuildRanges();
    }

    /**
     * Stroked positions keep their width and get the new color on a copy, while unstroked ones all
     * share one StrokeInfo(width, color), created only when the first such position is met. For
     * [S(2, red), none, none] with blue and width 5 over (0, 3), the list becomes [S(2, blue),
     * S(5, blue), S(5, blue)], which rebuildRanges then groups by StrokeInfo.equals.
     */
    public void applyStroke(int color, int width, int start, int end) {
        StrokeInfo newStrokeInfo = null;

        for (int i = start; i < end; i++) {
            StrokeInfo strokeInfo = strokeInfos.get(i);
            if (strokeInfo != NO_STROKE_INFO) {
                StrokeInfo copy = strokeInfo.copy();
                copy.setColor(color);
                strokeInfos.set(i, copy);
            } else {
                if (newStrokeInfo == null) {
                    newStrokeInfo = new StrokeInfo(width, color);
                }
                strokeInfos.set(i, newStrokeInfo);
            }
        }
        rebuildRanges();
    }

    /**
     * Ranges are read before the length, matching writeToParcel.
     */
    public final void readFromParcel(Parcel in) {
        setRanges(in.createTypedArray(RangeStrokeInfo.CREATOR));

        resize(in.readInt());
    }

    public static final Creator<RangeStrokeInfoHelper> CREATOR = new RangeStrokeInfoHelperCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
