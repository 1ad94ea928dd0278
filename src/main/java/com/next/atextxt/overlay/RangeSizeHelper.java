/*
 * Tracks an integer size for every character of an edited text, with 0 (DEFAULT_SIZE) meaning no
 * size set, and keeps runs of equal non-zero sizes in ranges for Gson and parcelling. Writers fill
 * the list and call rebuildRanges, and readFromParcel expands ranges back through resize. The
 * getters read either the per-position list (getSizeBefore, getMaxSize) or the runs
 * (getAverageSize).
 */
package com.next.atextxt.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.RangeSizeHelperCreator;
import unnamed.StringUtils;

public class RangeSizeHelper implements Parcelable {

    /**
     * Zero doubles as "unset": positions holding it never start a range.
     */
    public static final Integer DEFAULT_SIZE = 0;

    @SerializedName("ranges")
    public RangeSize[] ranges;
    public transient List<Integer> sizes = new ArrayList<>();
    public transient Integer lastSize = DEFAULT_SIZE;

    public RangeSizeHelper() {
    }

    public RangeSizeHelper copy() {
        RangeSizeHelper copy = new RangeSizeHelper();
        copy.sizes = new ArrayList<>(sizes);
        if (ranges != null) {
            copy.ranges = Arrays.copyOf(ranges, ranges.length);
        }
        return copy;
    }

    /**
     * Grows with DEFAULT_SIZE up to end, then writes [start, end); setRange adds the rebuildRanges
     * call.
     */
    public final void fill(Integer size, int start, int end) {
        if (end > sizes.size()) {
            growTo(end);
        }

        for (int i = start; i < end; i++) {
            sizes.set(i, size);
        }
    }

    /**
     * Looks one position back, so position 0 and positions above the list size give DEFAULT_SIZE;
     * with sizes [12, 14], getSizeBefore(2) returns 14.
     */
    public int getSizeBefore(int position){
        int index = position-1;
        if (index < sizes.size() && index >= 0) {
            return sizes.get(index);
        }
        return DEFAULT_SIZE;
    }

    public final void resetTo(int size) {
        sizes.clear();
        for (int i = 0; i < size; i++) {
            sizes.add(DEFAULT_SIZE);
        }
    }

    public final void rebuildRanges() {
        RangeSize currentRange = null;
        List<RangeSize> list = new ArrayList<>();
        int i = 0;
        for (; i < sizes.size(); i++) {
            // A new value closes the open run before position i can open the next one.
            if (currentRange != null && !StringUtils.equals(currentRange.getSize(), sizes.get(i))) {
                currentRange.end = i;
                list.add(currentRange);
                currentRange = null;
            }

            if (sizes.get(i) != RangeSizeHelper.DEFAULT_SIZE) {
                if (currentRange == null) {
                    currentRange = new RangeSize();
                    currentRange.start = i;
                    currentRange.setSize(sizes.get(i));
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

        this.ranges = list.toArray(new RangeSize[list.size()]);
    }

    /**
     * Averages per range, not per character, with integer division: runs of sizes 10 and 15 give
     * 25 / 2 = 12 whatever their lengths.
     */
    public int getAverageSize() {
        if (StringUtils.isEmpty(ranges)) {
            return 0;
        }
        int sum = 0;

        for (RangeSize r : ranges) {
            sum += r.getSize();
        }

        return sum / ranges.length;
    }

    public RangeSize[] getRanges() {
        return ranges;
    }

    /**
     * The largest size set anywhere, or 0 when no size is set.
     */
    public int getMaxSize() {
        return getMaxSize(sizes.size());
    }

    /**
     * The largest size among the first length positions, or 0 when none is set there.
     */
    public int getMaxSize(int length) {
        // Starts at 0, so negative sizes never win and a length of 0 or less returns 0; null
        // entries are skipped.
        int max = 0;
        // Clamped so a length past the list scans only what exists: sizes [0, 12, 8] with length
        // 10 scan all three and give 12.
        int limit = Math.min(length, sizes.size());
        for (int i = 0; i < limit; i++) {
            Integer size = sizes.get(i);
            if (size != null && size > max) {
                max = size;
            }
        }
        return max;
    }

    public final void updateLastSize() {
        if (!sizes.isEmpty()) {
            lastSize = sizes.get(sizes.size() - 1);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ranges, flags);

        // use resize when read
        dest.writeInt(sizes.size());
    }

    public RangeSizeHelper(Parcel in) {
        readFromParcel(in);
    }

    public final void growTo(int size) {
        int growLength = size - sizes.size();
        for (int i = 0; i < growLength; i++) {
            sizes.add(DEFAULT_SIZE);
        }
    }

    public void setRanges(RangeSize[] ranges) {
        this.ranges = ranges;
    }

    /**
     * Works on lengths only, adding or removing entries at the tail; appended characters take the
     * last size.
     */
    public void onTextChanged(String inputBuffer, String outputBuffer) {

        if (inputBuffer == null) {
            int length = outputBuffer.length() - sizes.size();
            for (int i = 0; i < length; i++) {
                sizes.add(lastSize);
            }
        }
        else if (inputBuffer.length() == outputBuffer.length()) {
            return;
        }
        else if (outputBuffer.length() < inputBuffer.length()) {
            // Read before removal so lastSize is the size of the old final character.
            updateLastSize();
            if (!sizes.isEmpty()) {
                for (int i = inputBuffer.length() - 1; i > outputBuffer.length() - 1; i--) {
                    // Index-based removal from the end: 6 characters down to 4 removes indices 5
                    // and 4.
                    sizes.remove(i);
                }
            }
        }
        else {
            updateLastSize();
            int length = outputBuffer.length() - sizes.size();
            for (int i = 0; i < length; i++) {
                sizes.add(lastSize);
            }
        }

        rebuildRanges();
    }


    /**
     * Fills length DEFAULT_SIZE entries and repaints stored ranges; a range ending past length
     * grows the list.
     */
    public void resize(int length) {
        resetTo(length);
        if (ranges != null) {
            for (RangeSize range : ranges) {
                fill(range.getSize(), range.start, range.end);
            }
        }
    }

    public void setRange(Integer size, int start, int end) {
        fill(size, start, end);
        rebuildRanges();
    }

    /**
     * Ranges first, then the length, as writeToParcel writes them.
     */
    public final void readFromParcel(Parcel in) {
        setRanges(in.createTypedArray(RangeSize.CREATOR));

        resize(in.readInt());
    }

    public static final Creator<RangeSizeHelper> CREATOR = new RangeSizeHelperCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
