/*
 * Three size type constants counting up from 1 (small is 1, medium 2, large 3) and an array
 * holding them in that order.
 */
package unnamed;

public final class SizeTypes
{
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MEDIUM = 1 + TYPE_SMALL;
    public static final int TYPE_LARGE = 1 + TYPE_MEDIUM;
    public static final int[] TYPES = {TYPE_SMALL, TYPE_MEDIUM, TYPE_LARGE};
    
}
