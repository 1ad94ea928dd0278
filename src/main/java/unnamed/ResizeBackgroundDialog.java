/*
 * Dialog that lets the user pick a new width and height for the editor's background bitmap. The
 * fields start at the bitmap's current size. Watchers on each field can update the other when the
 * aspect-ratio box is checked, and they keep a reduced ratio label current. The static accessors
 * give those listener objects access to the dialog's state. The resize button's listener receives
 * the callback, both fields and the original size to carry out the change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

public class ResizeBackgroundDialog extends BaseDialogFragment {
    public boolean keepAspectRatio = true;
    public BitmapCallback listener;

    // Accessors used by the field listeners.
    public static boolean isKeepAspectRatio(ResizeBackgroundDialog dialog) {
        return dialog.keepAspectRatio;
    }

    public static BitmapCallback getListener(ResizeBackgroundDialog dialog) {
        return dialog.listener;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and use it in one expression.
     */
    public static boolean setKeepAspectRatio(ResizeBackgroundDialog dialog, boolean keepAspectRatio) {
        dialog.keepAspectRatio = keepAspectRatio;
        return keepAspectRatio;
    }

    public static void updateRatioLabel(ResizeBackgroundDialog dialog, TextView textView, EditText editText, EditText editText2) {
        dialog.updateRatioLabel(textView, editText, editText2);
    }

    public void setListener(BitmapCallback bitmapCallback) {
        listener = bitmapCallback;
    }

    /**
     * Euclid's algorithm, for example gcd(1920, 1080) goes to (1080, 840), (840, 240), (240, 120),
     * (120, 0) and returns 120.
     */
    public final int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeApplier.apply(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.background_resize_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        View view2 = view;
        // The cast assumes the dialog is always shown from an EditorActivity, whose editor state
        // supplies the current background bitmap.
        final EditorActivity editorActivity = (EditorActivity) getActivity();
        final EditText editText = view2.findViewById(R.id.resize_pic_width);
        final EditText editText2 = view2.findViewById(R.id.resize_pic_height);
        final int width = editorActivity.getEditorState().getBackgroundBitmap().getWidth();
        final int height = editorActivity.getEditorState().getBackgroundBitmap().getHeight();
        editText.setText(String.valueOf(width));
        editText2.setText(String.valueOf(height));
        final CheckBox keepAspectRatioCheckBox = view2.findViewById(R.id.keep_aspect_ratio_checkbox);
        final TextView textView = view2.findViewById(R.id.lbl_aspect_ratio);
        editText.setOnFocusChangeListener(new CustomWidthFocusListener(this));
        // The original width and height are captured here, so the ratio used to keep the aspect is
        // the bitmap's ratio, not whatever is typed.
        editText.addTextChangedListener(new WidthTextWatcher(this, keepAspectRatioCheckBox, width, height, editText2, textView, editText));
        editText2.setOnFocusChangeListener(new HeightFocusListener(this));
        // The height watcher gets the same arguments in swapped roles (its own size first, then
        // the other size and field), so one kind of logic serves both directions.
        editText2.addTextChangedListener(new LinkedFieldWatcher(this, keepAspectRatioCheckBox, height, width, editText, textView, editText2));
        view2.findViewById(R.id.btn_resize).setOnClickListener(new ApplyResizeClickListener(this, editText2, editText, editorActivity, width, height));
        view2.findViewById(R.id.btn_cancel_resize).setOnClickListener(new CancelResizeClickListener(this));
        // Fills the label once at start, because the watchers only react to later edits.
        updateRatioLabel(textView, editText, editText2);
    }

    public final void updateRatioLabel(TextView textView, EditText editText, EditText editText2) {
        try {
            textView.setText(aspectRatioText(Integer.parseInt(editText.getText().toString()), Integer.parseInt(editText2.getText().toString())));
        } catch (NumberFormatException unused) {
            // An empty or non-numeric field clears the label rather than showing a stale ratio.
            textView.setText("");
        }
    }

    public final String aspectRatioText(int width, int height) {
        // If both values are zero, gcd returns 0 and the divisions below would throw
        // ArithmeticException, so any zero side returns a fixed text instead.
        if (width == 0 || height == 0) {
            return "0 : 0";
        }
        // Both sides are divided by their gcd, so 1920 by 1080 gives "16 : 9".
        int gcd = gcd(width, height);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(width / gcd));
        sb.append(" : ");
        sb.append(String.valueOf(height / gcd));
        return sb.toString();
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
