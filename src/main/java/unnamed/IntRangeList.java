package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Integer ranges {start, end}, kept ordered by their start.
 */
public class IntRangeList {

    public final ArrayList<int[]> ranges = new ArrayList<>();

    public void add(int start, int end) {
        ranges.add(new int[]{start, end});
        Collections.sort(ranges, new IntArrayComparator(this));
    }
}
