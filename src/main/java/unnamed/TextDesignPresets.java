package unnamed;

import android.graphics.Color;
import android.text.Layout;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.StrokeInfo;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.transform.OverlayTransform;

/**
 * The nine ready-made text designs of the Home screen. Each call builds a new overlay, so the
 * preview and the editor never share one.
 */
public class TextDesignPresets {

    /** White bold text with a thick black outline. */
    public static TextOverlay getPreset1() {
        String text = getText(R.string.design_preset_1);
        TextOverlayStyle style = createStyle(text, 0xFFFFFFFF);
        style.getBold().setRange(0, text.length());
        style.getStroke().fill(new StrokeInfo((int) DensityUtils.dpToPx(3f), 0xFF000000), 0, text.length());
        return create(text, style);
    }

    /** Black text on a yellow highlight. */
    public static TextOverlay getPreset2() {
        String text = getText(R.string.design_preset_2);
        TextOverlayStyle style = createStyle(text, 0xFF000000);
        style.getBold().setRange(0, text.length());
        style.getHighlightColor().fill(0xFFFFEB3B, 0, text.length());
        return create(text, style);
    }

    /** Pink to red gradient fill. */
    public static TextOverlay getPreset3() {
        String text = getText(R.string.design_preset_3);
        TextOverlayStyle style = createStyle(text, 0xFFFFFFFF);
        style.getBold().setRange(0, text.length());
        style.setHasGradient(true);
        style.setGradientStartColor(0xFFFF80AB);
        style.setGradientEndColor(0xFFD50000);
        return create(text, style);
    }

    /** Yellow text with a soft drop shadow. */
    public static TextOverlay getPreset4() {
        String text = getText(R.string.design_preset_4);
        TextOverlayStyle style = createStyle(text, 0xFFFFD600);
        style.setHasShadow(true);
        style.setShadowColor(Color.argb(191, 0, 0, 0));
        style.setShadowBlurPercent(40);
        return create(text, style);
    }

    /** Orange text bent into an arc. */
    public static TextOverlay getPreset5() {
        String text = getText(R.string.design_preset_5);
        TextOverlayStyle style = createStyle(text, 0xFFFF6D00);
        style.getBold().setRange(0, text.length());
        style.setBendProgress(75);
        return create(text, style);
    }

    /** Light blue 3D text. */
    public static TextOverlay getPreset6() {
        String text = getText(R.string.design_preset_6);
        TextOverlayStyle style = createStyle(text, 0xFF40C4FF);
        style.getBold().setRange(0, text.length());
        style.setTdEnabled(true);
        style.setTdDepth(30);
        style.setTdColor(0xFF01579B);
        return create(text, style);
    }

    /** Italic quote on two centred lines. */
    public static TextOverlay getPreset7() {
        String text = getText(R.string.design_preset_7);
        TextOverlayStyle style = createStyle(text, 0xFF212121);
        style.getItalic().setRange(0, text.length());
        style.setLayoutAlign(Layout.Alignment.ALIGN_CENTER);
        return create(text, style);
    }

    /** Widely spaced white letters with a thin purple outline. */
    public static TextOverlay getPreset8() {
        String text = getText(R.string.design_preset_8);
        TextOverlayStyle style = createStyle(text, 0xFFFFFFFF);
        style.setLetterSpace(20);
        style.getStroke().fill(new StrokeInfo((int) DensityUtils.dpToPx(1.5f), 0xFF6200EA), 0, text.length());
        return create(text, style);
    }

    /** Two colours: the first word green, the rest blue. */
    public static TextOverlay getPreset9() {
        String text = getText(R.string.design_preset_9);
        int split = text.indexOf(' ') > 0 ? text.indexOf(' ') : text.length() / 2;
        TextOverlayStyle style = createStyle(text, 0xFF00C853);
        style.getFillColor().fill(0xFF2962FF, split, text.length());
        style.getBold().setRange(0, text.length());
        return create(text, style);
    }

    public static String getText(int resId) {
        return AddTextApplication.getInstance().getString(resId);
    }

    /** Default text size and one fill colour over the whole text. */
    public static TextOverlayStyle createStyle(String text, int color) {
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().fill(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFillColor().fill(color, 0, text.length());
        return style;
    }

    public static TextOverlay create(String text, TextOverlayStyle style) {
        return new TextOverlay(text, new OverlayTransform(), style);
    }
}
