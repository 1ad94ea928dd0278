package unnamed;

/**
 * A width and height in pixels, kept as floats until the caller rounds them.
 */
public class BitmapSize {
    public float width;
    public float height;

    public BitmapSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
