/*
 * Mutable set of paint settings: sizeLimit defaults to 25, step to 1 and index to 0, and the x and
 * y offsets start at 0.
 */
package unnamed;

public class PaintParams {
    public int sizeLimit = 25;
    public int step = 1;
    public int index = 0;
    public int offsetX;
    public int offsetY;
}
