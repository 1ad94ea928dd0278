package unnamed;

/**
 * Maps SquareFitFragment.CropMode ordinals to case numbers 1 to 4. A constant missing at run time throws
 * NoSuchFieldError, which leaves its slot at 0 (no case) and still fills the rest.
 */
public class CropModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$CanvasSizeSelector$SizeMode = new int[SquareFitFragment.CropMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$CanvasSizeSelector$SizeMode[SquareFitFragment.CropMode.RECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CanvasSizeSelector$SizeMode[SquareFitFragment.CropMode.SQUARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CanvasSizeSelector$SizeMode[SquareFitFragment.CropMode.ORIGIN_SIZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CanvasSizeSelector$SizeMode[SquareFitFragment.CropMode.SCREEN_SIZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
