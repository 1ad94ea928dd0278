package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.next.atextxt.R;

public class ColorPickerHelper {
    public static void showFromView(FragmentManagerBase fragmentManager,
                                    View anchorView, View colorView, ColorListener colorListener) {
        // The color is read on each click, not at bind time. A background that is not a
        // ColorDrawable falls back to opaque black.
        bindColorPicker(fragmentManager, anchorView, colorListener, () -> {
            int color = colorView.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable)colorView.getBackground()).getColor()
                    : 0xff000000;
            // Alpha is forced to full because the picker hides its alpha slider. For example,
            // 0x00ff0000 becomes 0xffff0000.
            color = 0xff000000 | color;
            return color;
        });
    }

    public static void showFromSource(FragmentManagerBase fragmentManager,
                                      View anchorView, ColorPaletteAdapter colorSource, ColorListener colorListener) {
        // No selected color falls back to opaque black.
        bindColorPicker(fragmentManager, anchorView, colorListener,
                () -> colorSource.getSelectedColor() != null ? colorSource.getSelectedColor() : 0xff000000);
    }

    public static void bindColorPicker(FragmentManagerBase fragmentManager, View anchorView,
                                        ColorListener colorListener, ColorSupplier colorSupplier) {
        // Replaces any click listener already on anchorView. Each click builds a fresh dialog.
        anchorView.setOnClickListener(v -> {
            ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
            builder.setDialogType(0);
            builder.setShowPresets(false);
            builder.setColor(colorSupplier.getColor2());
            builder.setShowAlphaSlider(false);
            builder.setTitleRes(R.string.color_picker_title_select_color);
            builder.setConfirmButtonText(R.string.gen_ok);
            builder.setCancelButtonText(R.string.gen_cancel);
            ColorPickerDialog dialog = builder.build();
            dialog.setCallback(new ColorPickerCallback(colorListener));
            dialog.show(fragmentManager, "color-picker-dialog");
        });
    }

    public interface ColorSupplier {
        int getColor2();
    }

    public interface ColorListener {
        void onColorSelected(int color);
    }
}
