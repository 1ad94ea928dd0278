/*
 * Makes an anchor view open a color picker dialog on each click and passes the picked color to a
 * listener. The two show methods differ only in where the starting color comes from: a view's
 * solid background, or a palette adapter's selected color. Both fall back to opaque black when no
 * color is found.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.next.atextxt.R;

public class ColorPickerHelper {
    public static void showFromView(FragmentManager fragmentManager,
                                    View anchorView, View colorView, ColorListener colorListener) {
        // The supplier runs inside the click listener, so the dialog opens with the view's color
        // at click time, not at binding time.
        bindColorPicker(fragmentManager, anchorView, colorListener, () -> {
            int color = colorView.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable)colorView.getBackground()).getColor()
                    : 0xff000000;
            // Forces full alpha, since the dialog hides its alpha slider; for example 0x80ff0000
            // becomes 0xffff0000.
            color = 0xff000000 | color;
            return color;
        });
    }

    public static void showFromSource(FragmentManager fragmentManager,
                                      View anchorView, ColorPaletteAdapter colorSource, ColorListener colorListener) {
        bindColorPicker(fragmentManager, anchorView, colorListener,
                () -> colorSource.getSelectedColor() != null ? colorSource.getSelectedColor() : 0xff000000);
    }

    public static void bindColorPicker(FragmentManager fragmentManager, View anchorView,
                                        ColorListener colorListener, ColorSupplier colorSupplier) {
        anchorView.setOnClickListener(v -> {
            ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
            builder.setDialogType(0);
            builder.setAllowPresets(false);
            builder.setColor(colorSupplier.getColor2());
            builder.setShowAlphaSlider(false);
            builder.setDialogTitle(R.string.color_picker_title_select_color);
            builder.setSelectedButtonText(R.string.gen_ok);
            ColorPickerDialog dialog = builder.create();
            dialog.setColorPickerDialogListener(new ColorPickerCallback(colorListener));
            // The dialog is added to the given fragment manager under a fixed tag.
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
