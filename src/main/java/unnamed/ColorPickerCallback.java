package unnamed;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Forwards the color chosen in the color picker dialog to a ColorPickerHelper.ColorListener;
 * dismissing the dialog without choosing reports nothing.
 */
public class ColorPickerCallback implements ColorPickerDialogListener {

    public final ColorPickerHelper.ColorListener colorListener;

    public ColorPickerCallback(ColorPickerHelper.ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        colorListener.onColorSelected(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
