/*
 * Refreshes the controls of the full-screen format editor whenever the selection in its text view
 * moves, reading every style from the overlay given at construction. The selection ends are put in
 * order first, and an empty or negative range widens to the whole text. Each toggle button is on
 * only when its style covers the entire range. The size label and the font name come from the
 * first character of the range.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.List;

/**
 * Keeps the full-screen format editor in step with the selected range: the font name, the size
 * label and the italic, bold, underline and strikethrough buttons show the style of that range
 * (of the whole text when nothing is selected).
 */
public class FormatSelectionListener implements AwesomeTextView.TextSelectionListener {

    public final FormatFullscreenFragment fragment;
    public final TextOverlay overlay;
    public final TextView fontName;
    public final View btnItalic;
    public final View btnBold;
    public final View btnUnderline;
    public final View btnStrikethrough;

    public FormatSelectionListener(FormatFullscreenFragment fragment, TextOverlay overlay, TextView fontName,
                                   View btnItalic, View btnBold, View btnUnderline, View btnStrikethrough) {
        this.fragment = fragment;
        this.overlay = overlay;
        this.fontName = fontName;
        this.btnItalic = btnItalic;
        this.btnBold = btnBold;
        this.btnUnderline = btnUnderline;
        this.btnStrikethrough = btnStrikethrough;
    }

    @Override
    public void onSelectionRangeChanged(int selStart, int selEnd) {
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        // For example, a caret at (5,5) becomes 0..length, so a bare caret shows the state of the
        // whole text. Reversed ends such as (8,3) have already become 3..8 by this check.
        if (start == end || start < 0) {
            start = 0;
            end = overlay.getText() == null ? 0 : overlay.getText().length();
        }
        TextOverlayStyle style = overlay.getStyle();
        btnItalic.setSelected(style.getItalic().isRangeAllSet(start, end));
        btnBold.setSelected(style.getBold().isRangeAllSet(start, end));
        btnUnderline.setSelected(style.getUnderline().isRangeAllSet(start, end));
        btnStrikethrough.setSelected(style.getStrikethrough().isRangeAllSet(start, end));

        TextView sizeLabel = FormatFullscreenFragment.getFontSizeLabel(fragment);
        if (sizeLabel != null) {
            // currentSize reads the size at position start and falls back to the default text size
            // when none is set there.
            sizeLabel.setText(String.valueOf(FormatHandler.currentSize(overlay, start)));
        }

        List<FontInfo> fonts = style.getFontInfo().fontInfos;
        // The font list holds one entry per character. A start past its end, as with empty text,
        // shows the default font's name.
        FontInfo font = start < fonts.size() ? fonts.get(start) : null;
        fontName.setText(displayName(font));
    }

    /**
     * A null font gives the default family name. User and extra fonts show their file name, and
     * all other fonts show their family name.
     */
    public static String displayName(FontInfo font) {
        if (font == null) {
            return FontDefaults.DEFAULT_FONT.getFamilyName();
        }
        if (font.isUserFonts() || font.isExtraFonts()) {
            return font.getFileName();
        }
        return font.getFamilyName();
    }
}
