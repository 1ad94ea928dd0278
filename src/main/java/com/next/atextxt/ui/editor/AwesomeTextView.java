/*
 * Shows a text overlay's styled text in an AppCompat text view for selection. displayOverlay
 * copies the overlay's alignment, justification and spans, strips colour and horizontal-scale
 * spans, and puts the previous selection back. Selection changes go to an optional
 * TextSelectionListener, and the cut and paste menu actions are blocked.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import com.next.atextxt.overlay.TextOverlay;

import unnamed.SpanUtils;

public class AwesomeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public AwesomeTextView(Context context) {
        super(context);
    }

    public AwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void displayOverlay(TextOverlay overlay) {
        // The selection is read before setText, which replaces the text and would otherwise lose
        // it.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        // setTextAlignment needs API 17 and setJustificationMode needs API 26; older devices keep
        // the view's current settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextAlignment(toTextAlignmentCode(overlay.getStyle().getLayoutAlign()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(overlay.getStyle().getJustificationMode());
        }
        // Spans are removed from a copy, so the overlay's own text keeps its colours and scaling.
        SpannableStringBuilder builder = new SpannableStringBuilder(overlay.getSpannableText());
        SpanUtils.removeSpans(builder, ForegroundColorSpan.class);
        SpanUtils.removeSpans(builder, ScaleXSpan.class);
        setText(builder);
        Selection.setSelection((Spannable) getText(), selectionStart, selectionEnd);
    }

    public void selectAllText() {
        if (getText() instanceof Spannable) {
            Selection.selectAll((Spannable) getText());
        } else if (getEditableText() != null) {
            Selection.selectAll(getEditableText());
        }
    }

    /**
     * Maps NORMAL and LEFT to start, RIGHT and OPPOSITE to end, and CENTER or any other value to
     * centre.
     */
    public static int toTextAlignmentCode(Layout.Alignment paintAligment) {
        switch (paintAligment) {
            case ALIGN_NORMAL:
            case ALIGN_LEFT:
                return TEXT_ALIGNMENT_TEXT_START;
            case ALIGN_RIGHT:
            case ALIGN_OPPOSITE:
                return TEXT_ALIGNMENT_TEXT_END;
            case ALIGN_CENTER:
            default:
                return TEXT_ALIGNMENT_CENTER;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Calls the listener after TextView has updated its own state, and only if a listener is set.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionRangeChanged(selStart, selEnd);
        }
    }

    /**
     * Returning false without calling super makes cut and paste do nothing, so the shown text
     * cannot change through the menu. Copy, select all and other actions still run.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.cut:
            case android.R.id.paste:
                return false;
            default:
                return super.onTextContextMenuItem(id);
        }
    }

    public TextSelectionListener selectionListener = null;

    public void setTextSelectionListener(TextSelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface TextSelectionListener {
        void onSelectionRangeChanged(int selStart, int selEnd);
    }
}
