/*
 * Orders int arrays ascending by element 0 alone, so every compared array must be non-empty.
 */
package unnamed;

import java.util.Comparator;

public class IntArrayComparator implements Comparator<int[]> {
    public final IntRangeList owner;

    public IntArrayComparator(IntRangeList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(int[] o1, int[] o2) {
        return o1[0] - o2[0];
    }
}
