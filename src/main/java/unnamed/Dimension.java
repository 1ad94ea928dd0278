/*
 * Immutable width and height pair that computes the larger side and an int area once, at
 * construction; 640 by 480 prints as 640 x 480.
 */
package unnamed;

public final class Dimension {

    public final int width;
    public final int height;
    public final int maxSide;
    public final int area;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
        this.maxSide = Math.max(width, height);
        // The product is an int, so sides whose product passes Integer.MAX_VALUE wrap around.
        this.area = width * height;
    }

    @Override
    public String toString() {
        return Integer.toString(width) + " x " + height;
    }

}
