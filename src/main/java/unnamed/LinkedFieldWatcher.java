/*
 * Text watcher for a size field in a resize dialog. When ResizeBackgroundDialog.isKeepAspectRatio
 * returns false but the link box is checked, each edit rescales the other field by the fixed ratio
 * of targetValue to baseValue. The ratio label is refreshed after every edit either way.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class LinkedFieldWatcher implements TextWatcher {
    public final ResizeBackgroundDialog dialog;
    public final CheckBox linkCheckBox;
    public final int baseValue;
    public final int targetValue;
    public final EditText targetField;
    public final TextView labelView;
    public final EditText sourceField;

    public LinkedFieldWatcher(ResizeBackgroundDialog dialog,
                       CheckBox checkBox,
                       int baseValue, int targetValue, EditText targetField, TextView labelView, EditText sourceField) {
        this.dialog = dialog;
        this.linkCheckBox = checkBox;
        this.baseValue = baseValue;
        this.targetValue = targetValue;
        this.targetField = targetField;
        this.labelView = labelView;
        this.sourceField = sourceField;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        int baseDimension;
        int targetDimension;
        // Scaling is skipped for empty text and for a base of zero or less, which would divide by
        // zero; any other text must parse as an int.
        if (!ResizeBackgroundDialog.isKeepAspectRatio(this.dialog) && this.linkCheckBox.isChecked() && !s.toString().equals("") && (baseDimension = this.baseValue) > 0) {
            // Example: targetValue 600, baseValue 800 and typed 400 give 0.75 × 400 = 300, rounded
            // to the nearest int.
            targetDimension = Math.round(((float) this.targetValue / (float) baseDimension) * Integer.parseInt(s.toString()));
            this.targetField.setText(String.valueOf(targetDimension));
        }
        ResizeBackgroundDialog.updateRatioLabel(this.dialog, this.labelView, this.targetField, this.sourceField);
    }
}
