/*
 * Builds a table mapping each ActionType ordinal to case numbers 1 to 5 for switch statements.
 */
package unnamed;

/**
 * Ordinal lookup table used by switches over {@link ActionType}.
 */
public class ImageSourceSwitchMap {
    /**
     * Indexed by ordinal; constants not set below stay 0.
     */
    public static final int[] $SwitchMap$unnamed$ImageAction = new int[ActionType.values().length];

    static {
        // Each store has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only its own slot at 0.
        try {
            $SwitchMap$unnamed$ImageAction[ActionType.GALLERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$unnamed$ImageAction[ActionType.NO_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$unnamed$ImageAction[ActionType.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$unnamed$ImageAction[ActionType.DELETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$unnamed$ImageAction[ActionType.EDIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }

    }

}
