package unnamed;

import android.graphics.Typeface;

import com.next.atextxt.ui.editor.font.FontInfo;

/**
 * Told when a Google font row of the font list got its typeface: the typeface is cached, so the
 * font applies to the text at once when picked, and a selected row is refreshed.
 */
public class FontLoadCallback implements TypefaceLoader.TypefaceCallback {

    public final FontListAdapter adapter;
    public final FontInfo font;

    public FontLoadCallback(FontListAdapter adapter, FontInfo font) {
        this.adapter = adapter;
        this.font = font;
    }

    @Override
    public void onTypefaceLoaded(String fontName, Typeface fontTypeface) {
        GoogleFontLoader.getInstance().putTypeface(font.getFamilyName(), fontTypeface);
        int position = adapter.getItems().indexOf(font);
        if (position >= 0 && adapter.isSelected(position)) {
            adapter.notifyItemChanged(position);
        }
    }
}
