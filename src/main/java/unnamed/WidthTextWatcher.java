package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Width field watcher, the mirror of LinkedFieldWatcher: while the width field leads and the
 * aspect box is checked, the height follows the typed width in the original proportion.
 */
public class WidthTextWatcher implements TextWatcher {
    public final ResizeBackgroundDialog dialog;
    public final CheckBox linkCheckBox;
    public final int baseValue;
    public final int targetValue;
    public final EditText targetField;
    public final TextView labelView;
    public final EditText sourceField;

    public WidthTextWatcher(ResizeBackgroundDialog dialog, CheckBox checkBox, int baseValue, int targetValue,
                            EditText targetField, TextView labelView, EditText sourceField) {
        this.dialog = dialog;
        this.linkCheckBox = checkBox;
        this.baseValue = baseValue;
        this.targetValue = targetValue;
        this.targetField = targetField;
        this.labelView = labelView;
        this.sourceField = sourceField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: width 800 and height 600 originally, typed width 400 gives height 300.
        if (ResizeBackgroundDialog.isKeepAspectRatio(dialog) && linkCheckBox.isChecked() && !s.toString().equals("") && baseValue > 0) {
            int targetDimension = Math.round(((float) targetValue / (float) baseValue) * Integer.parseInt(s.toString()));
            targetField.setText(String.valueOf(targetDimension));
        }
        // The label reads width first: the source field here is the width.
        ResizeBackgroundDialog.updateRatioLabel(dialog, labelView, sourceField, targetField);
    }
}
