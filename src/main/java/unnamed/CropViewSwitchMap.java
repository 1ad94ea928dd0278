/*
 * Builds three lookup tables, filled once when the class loads, that turn CropImageView's
 * ShowMode, CropMode and TouchArea constants into case numbers. Each table is indexed by a
 * constant's ordinal and holds the numbers in the order assigned below: 1 to 3 for ShowMode, 1 to
 * 10 for CropMode and 1 to 6 for TouchArea. Each assignment sits in its own try. A constant
 * missing at run time throws NoSuchFieldError, which leaves only its slot at 0, matching no case,
 * and the rest still fill.
 */
package unnamed;

import com.isseiaoki.simplecropview.CropImageView;

public class CropViewSwitchMap {
    /**
     * Sized by the ShowMode constant count when the class initializes, so every ordinal has a
     * slot.
     */
    public static final int[] $SwitchMap$com$isseiaoki$simplecropview$CropImageView$ShowMode = new int[CropImageView.ShowMode.values().length];
    /**
     * Assigned in the static block after the ShowMode entries are filled; being final, it must be
     * set exactly once there.
     */
    public static final int[] $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode;
    public static final int[] $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea;

    static {
        try {
            // For example, a switch on SHOW_ON_TOUCH reads this table at SHOW_ON_TOUCH.ordinal()
            // and gets 3.
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$ShowMode[CropImageView.ShowMode.SHOW_ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$ShowMode[CropImageView.ShowMode.NOT_SHOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$ShowMode[CropImageView.ShowMode.SHOW_ON_TOUCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Created just before its entries are filled; this is the final field's one assignment.
        $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode = new int[CropImageView.CropMode.values().length];
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.FIT_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.FREE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.RATIO_4_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.RATIO_3_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.RATIO_16_9.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.RATIO_9_16.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.SQUARE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.CIRCLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.CIRCLE_SQUARE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$CropMode[CropImageView.CropMode.CUSTOM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Same pattern for TouchArea: the four corners take 2 to 5, between CENTER at 1 and
        // OUT_OF_BOUNDS at 6.
        $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea = new int[CropImageView.TouchArea.values().length];
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.LEFT_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.RIGHT_TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.LEFT_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.RIGHT_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$isseiaoki$simplecropview$CropImageView$TouchArea[CropImageView.TouchArea.OUT_OF_BOUNDS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
