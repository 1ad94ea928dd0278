/*
 * Edits go to the flag list first, and rebuildRanges then recomputes the ranges from it, as
 * setRange and unsetRange do. onTextChanged keeps the flag count equal to the text length and
 * gives new characters the style of the last one. A parcel carries only the ranges and the flag
 * count, and resize rebuilds the flags from them.
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeBinaryStyleHelperCreator;

/**
 * Keeps per-character on/off flags and their compressed form as maximal runs of set flags. Only
 * ranges carries a SerializedName, and flags are rebuilt from it.
 */
public class RangeBinaryStyleHelper implements Parcelable {
    public static final boolean DEFAULT_STATE = false;
    public transient List<Boolean> flags = new ArrayList<>();
    @SerializedName("ranges")
    public Range[] ranges;
    /**
     * The value given to appended characters; updateTrailingFlag sets it to the last flag before a
     * length change.
     */
    public transient boolean trailingFlag = DEFAULT_STATE;

    public RangeBinaryStyleHelper() {
    }

    /**
     * Copies the range array, but the Range objects inside it are shared.
     */
    public RangeBinaryStyleHelper copy() {
        RangeBinaryStyleHelper copy = new RangeBinaryStyleHelper();
        copy.flags = new ArrayList<>(this.flags);
        if (this.ranges != null) {
            copy.ranges = (Range[]) Arrays.copyOf(this.ranges, this.ranges.length);
        }
        return copy;
    }

    public void setRange(int start, int end) {
        markRange(start, end);
        rebuildRanges();
    }

    public void unsetRange(int start, int end) {
        clearRange(start, end);
        rebuildRanges();
    }

    public void setRanges(Range[] ranges) {
        this.ranges = ranges;
    }

    public Range[] getRanges() {
        return this.ranges;
    }

    /**
     * Grows the list with unset flags up to endIndex when needed, then sets [startIndex,
     * endIndex). Example: with size 3, markRange(2, 5) grows the list to 5 and sets indexes 2, 3
     * and 4.
     */
    public final void markRange(int startIndex, int endIndex) {
        if (endIndex > this.flags.size()) {
            growFlags(endIndex);
        }
        int index = startIndex;
        while (index < endIndex) {
            this.flags.set(index, true);
            index++;
        }
    }

    /**
     * Clamps the end to the current size and never grows the list; a start past the end clears
     * nothing.
     */
    public final void clearRange(int startIndex, int endIndex) {
        if (startIndex <= this.flags.size()) {
            int index = startIndex;
            int limit = Math.min(endIndex, this.flags.size());
            while (index < limit) {
                this.flags.set(index, false);
                index++;
            }
        }
    }

    /**
     * Collects maximal runs of set flags as half-open ranges, closing a run still open at the end
     * with the list size. Example: F T T F T gives [1,3) and [4,5).
     */
    public final void rebuildRanges() {
        List<Range> rangeList = new ArrayList<>();
        Range builder = null;
        int i = 0;
        while (i < this.flags.size()) {
            if (this.flags.get(i)) {
                if (builder == null) {
                    builder = new Range();
                    builder.start = i;
                }
            } else if (builder != null) {
                builder.end = i;
                rangeList.add(builder);
                builder = null;
            }
            i++;
        }
        if (builder != null) {
            builder.end = i;
            rangeList.add(builder);
        }
        this.ranges = (Range[]) rangeList.toArray(new Range[rangeList.size()]);
    }

    public final void growFlags(int newSize) {
        int diff = newSize - this.flags.size();
        for (int i = 0; i < diff; i++) {
            this.flags.add(DEFAULT_STATE);
        }
    }

    public final void resetFlags(int newSize) {
        this.flags.clear();
        for (int i = 0; i < newSize; i++) {
            this.flags.add(DEFAULT_STATE);
        }
    }

    /**
     * Starts from newSize unset flags and re-marks every stored range; a range ending past newSize
     * grows the list beyond it.
     */
    public void resize(int newSize) {
        resetFlags(newSize);
        if (this.ranges != null) {
            for (Range range : this.ranges) {
                markRange(range.getStart(), range.getEnd());
            }
        }
    }

    /**
     * A null oldText only appends trailingFlag until the list reaches the new length. A shorter
     * text records the last flag, then removes entries from oldText's last index down to the new
     * length. A longer text records the last flag and appends that value. Equal lengths return
     * without rebuilding. Example: flags T T with text ab changed to abc give T T T.
     */
    public void onTextChanged(String oldText, String newText) {
        if (oldText == null) {
            int growth = newText.length() - this.flags.size();
            for (int i = 0; i < growth; i++) {
                this.flags.add(this.trailingFlag);
            }
        } else if (oldText.length() != newText.length()) {
            if (oldText.length() > newText.length()) {
                int shrinkStart = newText.length();
                updateTrailingFlag();
                if (!this.flags.isEmpty()) {
                    for (int i = oldText.length() - 1; i > shrinkStart - 1; i--) {
                        this.flags.remove(i);
                    }
                }
            } else {
                updateTrailingFlag();
                int growth = newText.length() - this.flags.size();
                for (int i = 0; i < growth; i++) {
                    this.flags.add(this.trailingFlag);
                }
            }
        } else {
            return;
        }
        rebuildRanges();
    }

    public final void updateTrailingFlag() {
        if (!this.flags.isEmpty()) {
            this.trailingFlag = this.flags.get(this.flags.size() - 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * trailingFlag is not written, so a restored helper starts with it false.
     */
    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeTypedArray(this.ranges, parcelFlags);
        dest.writeInt(this.flags.size());
    }

    public final void readFromParcel(Parcel in) {
        setRanges(in.createTypedArray(Range.CREATOR));
        resize(in.readInt());
    }

    public RangeBinaryStyleHelper(Parcel in) {
        readFromParcel(in);
    }

    /**
     * True only when every flag in [start, end) is set; an empty list, an empty range or bounds
     * outside the list give false. Example: T T F gives true for (0, 2) and false for (0, 3).
     */
    public boolean isRangeAllSet(int start,int end) {
        if (this.flags.isEmpty()) {
            return false;
        }
        if (start == end) {
            return false;
        }
        if (start < 0 || start >= this.flags.size() || end > this.flags.size()) {
            return false;
        }
        while (start < end) {
            if (!this.flags.get(start)) {
                return false;
            }
            start++;
        }
        return true;
    }

    public static final Creator<RangeBinaryStyleHelper> CREATOR = new RangeBinaryStyleHelperCreator();
}
