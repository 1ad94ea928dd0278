package unnamed;

/**
 * Maps a 0..1 brush setting onto a size range; 0.5 between 1 and 100 gives 50.5.
 */
public final class BrushSizer {
    private BrushSizer() {
    }

    public static float interpolate(float min, float max, float factor) {
        return min + (max - min) * factor;
    }
}
