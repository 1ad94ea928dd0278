/*
 * Keeps one editable block of styled text as a drawable overlay. Per-character style ranges held
 * in TextOverlayStyle become Android spans on two spannables that hold the same text:
 * spannableText is drawn with fillPaint, and backgroundSpannable, which carries the stroke and
 * highlight spans, is drawn beneath it with strokePaint. relayout builds a StaticLayout from each
 * spannable. drawContent then rebuilds whichever texture, gradient, text, shadow and extrusion
 * caches its needs* flags mark as stale, and composites them under a Camera tilt. Most setters
 * follow one order: change the style, reapply the affected span kind, lay out again through
 * updateRender, then call notifyChanged, which marks the cached bitmaps dirty.
 */
package com.next.atextxt.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.solsavex.common.bitmap.FileBackedBitmap;
import com.next.atextxt.transform.OverlayTransform;
import com.next.atextxt.ui.editor.brush.MaskEditor;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.io.File;
import java.io.IOException;

import unnamed.AccessibilityHelper;
import unnamed.BitmapDecoder2;
import unnamed.BitmapLoader;
import unnamed.BitmapSize;
import unnamed.Capability;
import unnamed.CollectionChecks;
import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.ErrorLogger;
import unnamed.FontManager;
import unnamed.OverlayData;
import unnamed.ProjectStore;
import unnamed.SpanUtils;
import unnamed.TextOverlayCreator;
import unnamed.TextProjectData;
import unnamed.TextRenderer;
import unnamed.XfermodeUtils;

public final class TextOverlay extends AbstractOverlay {

    /**
     * SRC_IN keeps the layer's content only where the mask already drawn into the saved layer has
     * alpha. SRC replaces the pixels outright, so the mask has no effect. setMaskMode switches
     * layerPaint between the two.
     */
    public static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Used by setMaskMode when masking is switched off, so drawMaskLayer copies the layer over the
     * mask instead of clipping it.
     */
    public static final PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    /**
     * Minimum inset, in pixels, on each side of the text. getPaddingX and getPaddingY raise it to
     * half the widest stroke when that is larger.
     */
    public static final int defaultPadding = DensityUtils.dpToPxInt(6.0F);
    /**
     * Plain string the ranges index into. When letter spacing is emulated on older platforms, the
     * spannables are longer than this string, and toSpanStart and toSpanEnd map between the two.
     */
    public String text;
    /**
     * Stored by reference: toProjData, copyFrom and writeToParcel hand out this same object, so
     * edits made through one holder are seen by the others.
     */
    public TextOverlayStyle style;
    /**
     * Built by relayout from spannableText with fillPaint. It stays null for an overlay made with
     * the no-arg constructor until relayout runs, and getHeight and getWidth need it whenever the
     * renderer is inactive.
     */
    public StaticLayout layout;
    /**
     * The two builders must hold the same characters and the same layout-affecting spans
     * (typeface, size, style, letter spacing) so that the fill and stroke layouts break lines at
     * the same places. Only spannableText gets foreground colors, and only backgroundSpannable
     * gets stroke and highlight spans.
     */
    public SpannableStringBuilder spannableText = new SpannableStringBuilder();
    public SpannableStringBuilder backgroundSpannable = new SpannableStringBuilder();
    /**
     * When active, this replaces both StaticLayouts for measuring and drawing. The apply*Spans
     * methods feed it each font, size, color and stroke width as they add spans.
     */
    public TextRenderer renderer = new TextRenderer();
    public TextPaint fillPaint, strokePaint;
    /**
     * Layout of backgroundSpannable drawn with strokePaint. It is rebuilt only while
     * needsStrokeLayer is true, so with no stroke, highlight or stroke-mode shader it can keep an
     * older layout.
     */
    public StaticLayout shadowLayout;
    /**
     * Dirty flags that drawContent reads and clears: each true flag makes the next draw rebuild
     * that cache before compositing.
     */
    public boolean needsTextBitmap = true;
    public boolean needsShadowBitmap = true;
    /**
     * Cached rendering of the text at bitmap resolution. drawContent scales it back to the overlay
     * size; createShadowMask extracts its alpha, and renderOutline may reuse it as the extrusion
     * source.
     */
    public Bitmap textBitmap;
    public Bitmap shadowBitmap;
    /**
     * Filled by Bitmap.extractAlpha with the offset of the blurred shadow relative to textBitmap.
     * The blur widens the bounds, so the values are usually negative, and drawContent adds them
     * when placing the shadow.
     */
    public int[] shadowOffset = new int[2];
    public boolean needsTexture = true;
    public Bitmap textureBitmap;
    /**
     * Reused by buildTextureMatrix, which resets it and returns this same object rather than a new
     * matrix.
     */
    public Matrix transformMatrix = new Matrix();
    /**
     * While true, buildTexture puts its shader on strokePaint instead of fillPaint. The fill then
     * becomes a thin black outline drawn over the textured stroke layer. applyPendingTexture turns
     * this mode off.
     */
    public boolean pendingStrokeTexture = false;
    public boolean needsGradient = true;
    /**
     * Gradient counterpart of pendingStrokeTexture. It steers buildGradient's shader to
     * strokePaint and is cleared by applyPendingGradient.
     */
    public boolean pendingStrokeGradient = false;
    public boolean needsOutline = true;
    /**
     * Silhouette bitmap drawn once per depth step of the Td extrusion. renderOutline builds it and
     * updateOutline frees it when Td is off.
     */
    public Bitmap outlineBitmap;
    /**
     * Once its bitmap is loaded, draw and drawWithTransform route through drawMaskLayer instead of
     * the base drawing path.
     */
    public FileBackedBitmap maskImage = FileBackedBitmap.empty();
    /**
     * Offscreen target where drawMaskLayer renders the content before clipping it to the mask.
     * createLayerBitmap sizes it and hands it a fresh canvas.
     */
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    /**
     * colorPaint tints the shadow bitmap with the shadow color and is created lazily by
     * getColorPaint. layerPaint composites layerBitmap over the mask.
     */
    public Paint colorPaint, layerPaint;
    public int cursorOffset = 0;
    /**
     * When true, clampRotation returns 0, so the Camera tilt is dropped while drawing. Each Td
     * setter resets it to false.
     */
    public boolean suppressTilt = false;
    public int defaultFontSize = 30;
    public int defaultScale = 1;
    public int defaultAngle = 45;
    public int defaultOffset = 0;
    /**
     * Paint for the extrusion layers. drawContent sets its alpha from the overlay opacity and its
     * darkening filter on every Td draw.
     */
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Scratch objects reused on each draw so that no allocation happens per frame.
     * applyCameraTransform and drawMaskLayer both reset scratchMatrix, which works because
     * Canvas.concat applies the matrix at the moment it is called.
     */
    public Matrix scratchMatrix = new Matrix();
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();

    public static final Parcelable.Creator<TextOverlay> CREATOR = new TextOverlayCreator();

    /**
     * Leaves paints, style and layout null. duplicate uses it and then fills those fields in
     * itself.
     */
    public TextOverlay() {
        super("TEXT");
    }

    public TextOverlay(String text, TextOverlayStyle style) {
        this(text, null, style);
    }

    public TextOverlay(String text, OverlayTransform transform) {
        this(text, transform, new TextOverlayStyle());
    }

    /**
     * initPaints must run before setText, because the span helpers feed the renderer and
     * applyLetterSpacing writes to the paints. setStyle must come first because setText reads the
     * style's ranges and letter spacing. applyAllStyles finishes with updateRender, which creates
     * the first layout.
     */
    public TextOverlay(String text, OverlayTransform transform, TextOverlayStyle style) {
        super("TEXT", transform);
        initPaints();
        setStyle(style);
        setText(text);
        applyAllStyles();
    }

    /**
     * The creator argument is not read; the call simply goes on to the parcel constructor.
     */
    public TextOverlay(Parcel parcel, TextOverlayCreator creator) {
        this(parcel);
    }

    /**
     * Takes over the other overlay's state by sharing references rather than copying: style,
     * spannables, layouts, paints, renderer and mask become the same objects in both overlays.
     * colorPaint is the only field reset.
     */
    @Override
    public void copyFrom(AbstractOverlay other) {
        super.copyFrom(other);
        TextOverlay source = (TextOverlay) other;
        // The check runs before style is replaced, because it compares against this overlay's
        // current texture path. If the new path differs and points to an existing file, the old
        // texture bitmap is freed.
        if (textureBitmap != null && source.style != null && source.style.getTexturePath() != null
                && !source.style.getTexturePath().equals(style.getTexturePath())
                && new File(source.style.getTexturePath()).exists()) {
            textureBitmap.recycle();
            textureBitmap = null;
            // Set on the source so that the copy of needsTexture below also turns this overlay's
            // flag on, making the next draw decode the new texture.
            source.needsTexture = true;
        }
        style = source.style;
        text = source.text;
        spannableText = source.spannableText;
        backgroundSpannable = source.backgroundSpannable;
        layout = source.layout;
        shadowLayout = source.shadowLayout;
        fillPaint = source.fillPaint;
        strokePaint = source.strokePaint;
        // Cleared, as in copyState, so getColorPaint rebuilds the shadow paint from the new style.
        colorPaint = null;
        renderer = source.renderer;
        maskImage = source.maskImage;
        needsTextBitmap = source.needsTextBitmap;
        needsShadowBitmap = source.needsShadowBitmap;
        needsOutline = source.needsOutline;
        needsTexture = source.needsTexture;
        needsGradient = source.needsGradient;
        pendingStrokeTexture = source.pendingStrokeTexture;
        pendingStrokeGradient = source.pendingStrokeGradient;
    }

    /**
     * Gives the target the source's style while keeping the target's own text. It first sets the
     * source text so that a copy of the source style matches it. updateText(oldText) then restores
     * the original text, and on the way replaceTextInRanges passes the copied ranges from the
     * source text to that text before the overlay lays out again.
     */
    public static void copyState(TextOverlay from, TextOverlay to) {
        String oldText = to.getText();
        to.setText(from.getText());
        to.setStyle(from.getStyle().copy());
        to.colorPaint = null;
        to.applyAllStyles();
        to.updateText(oldText);
        to.notifyChanged();
    }

    @Override
    public AbstractOverlay duplicate() {
        // Any stroke-mode shader is first moved back to fillPaint, so the copy's paints and spans
        // start in normal fill state. The returned flags restore stroke mode on this overlay once
        // copying is done.
        boolean hadTexturePaint = applyPendingTexture();
        boolean hadGradientPaint = applyPendingGradient();
        TextOverlay copy = new TextOverlay();
        // copyTo fills the base-class state. Everything after it gives the copy its own paints,
        // style, span builders and renderer, so later edits to either overlay stay separate.
        copyTo(copy);
        copy.fillPaint = new TextPaint(fillPaint);
        copy.strokePaint = new TextPaint(strokePaint);
        copy.setStyle(style.copy());
        copy.text = text;
        copy.spannableText = new SpannableStringBuilder(spannableText);
        copy.backgroundSpannable = new SpannableStringBuilder(backgroundSpannable);
        if (layout != null) {
            // Lays out the copy at this overlay's width, so both overlays wrap lines in the same
            // places.
            copy.relayout(layout.getWidth());
        }
        copy.renderer = new TextRenderer(renderer);
        copy.maskImage.setPath(maskImage.getPath());
        // The copy has no cached bitmaps yet. Here recycleTexture also removes a BitmapShader
        // copied along with fillPaint, and the copy's default needsTexture then rebuilds it from
        // the style's texture path on its first draw.
        copy.recycleAll();
        if (hadTexturePaint) {
            enableStrokeTexture();
        }
        if (hadGradientPaint) {
            enableStrokeGradient();
        }
        return copy;
    }

    /**
     * If loading fails the method returns and the style is left alone. On success the bitmap
     * becomes the shader texture, is wrapped in a FileBackedBitmap named by
     * ProjectStore.createTextName, and the style's texture path is pointed at that file, so later
     * reloads read it instead of the given path.
     */
    public void setTextureFromPath(String filePath) {
        Bitmap bitmap = BitmapLoader.load(filePath, 1024, 1024);
        if (bitmap == null) {
            return;
        }
        textureBitmap = bitmap;
        buildTexture();
        FileBackedBitmap newTexture = FileBackedBitmap.fromBitmap(bitmap, ProjectStore.createTextName());
        style.setTexturePath(newTexture.getPath());
        notifyChanged();
    }

    public final void setText(String text) {
        // The range helpers must see old and new text before this.text changes, so that they can
        // move or trim their ranges to the edit.
        replaceTextInRanges(this.text, text);
        this.text = text;
        if (AccessibilityHelper.isLollipopOrLater() || style.getLetterSpace() == 0) {
            // Replacing contents keeps the same builder objects, which the existing layouts hold.
            // setText does not lay out again; updateText or applyAllStyles do that.
            spannableText.replace(0, spannableText.length(), text);
            backgroundSpannable.replace(0, backgroundSpannable.length(), text);
        } else {
            // Older platforms emulate letter spacing with a hair space after every character
            String spaced = text.replaceAll(".(?=.)", "$0\u200a");
            spannableText.replace(0, spannableText.length(), spaced);
            backgroundSpannable.replace(0, backgroundSpannable.length(), spaced);
            applyLetterSpacing();
        }
        // Spans are rebuilt from the style ranges, because the replaced text no longer lines up
        // with the old span positions.
        applyAllSpans();
    }

    public void updateText(String text) {
        // Same as setText, followed by layout and a change notice through updateRender.
        setText(text);
        updateRender();
    }

    public final void setStyle(TextOverlayStyle style) {
        // Only swaps the reference. Spans stay as they were until a caller runs applyAllStyles or
        // the apply*Spans methods.
        this.style = style;
    }

    /**
     * Font, size and style changes alter glyph metrics, so after rebuilding their span kind these
     * setters call updateRender to lay out again, not just redraw.
     */
    public void setFontRange(FontInfo fontInfo, int start, int end) {
        style.getFontInfo().setRange(fontInfo, start, end);
        applyTypefaceSpans();
        updateRender();
        notifyChanged();
    }

    /**
     * With autoFitLater, updateRender keeps the current width. Otherwise autoFitWidth(true)
     * rebuilds the layout at the width of the widest line, rounded up.
     */
    public void setSizeRange(int size, int start, int end, boolean autoFitLater) {
        style.getTextSize().setRange(size, start, end);
        applySizeSpans();
        if (autoFitLater) {
            updateRender();
        } else {
            autoFitWidth(true);
        }
        notifyChanged();
    }

    public void setBoldRange(boolean bold, int start, int end) {
        if (bold) {
            style.getBold().setRange(start, end);
        } else {
            style.getBold().unsetRange(start, end);
        }
        applyBoldSpans();
        // The renderer receives only the latest on or off value, not the character range.
        renderer.setBold(bold);
        updateRender();
        notifyChanged();
    }

    public void setItalicRange(boolean italic, int start, int end) {
        if (italic) {
            style.getItalic().setRange(start, end);
        } else {
            style.getItalic().unsetRange(start, end);
        }
        applyItalicSpans();
        renderer.setItalic(italic);
        updateRender();
        notifyChanged();
    }

    public void setUnderlineRange(boolean underline, int start, int end) {
        if (underline) {
            style.getUnderline().setRange(start, end);
        } else {
            style.getUnderline().unsetRange(start, end);
        }
        applyUnderlineSpans();
        updateRender();
        notifyChanged();
    }

    /**
     * Only the flag changes. drawContent and updateOutline read it on the next draw, and
     * notifyChanged marks the cached bitmaps stale.
     */
    public void disableTd() {
        style.setTdEnabled(false);
        notifyChanged();
    }

    public void enableTd() {
        style.setTdEnabled(true);
        notifyChanged();
    }

    public void setStrikethroughRange(boolean strikethrough, int start, int end) {
        if (strikethrough) {
            style.getStrikethrough().setRange(start, end);
        } else {
            style.getStrikethrough().unsetRange(start, end);
        }
        applyStrikethroughSpans();
        updateRender();
        notifyChanged();
    }

    public void setForegroundColorRange(Integer color, int start, int end) {
        // A solid color replaces a gradient or texture fill first, since a shader on fillPaint
        // takes precedence over the colors set by ForegroundColorSpan.
        if (style.hasGradient()) {
            disableGradient();
        }
        if (style.hasTexture()) {
            disableTexture();
        }
        // Color changes do not affect metrics, so no layout follows; notifyChanged is enough to
        // redraw. This method and addForegroundColorRange differ only in calling combineRange
        // instead of setRange on the fill color helper.
        style.getFillColor().combineRange(color, start, end);
        applyForegroundSpans();
        notifyChanged();
    }

    public void addForegroundColorRange(Integer color, int start, int end) {
        if (style.hasGradient()) {
            disableGradient();
        }
        if (style.hasTexture()) {
            disableTexture();
        }
        style.getFillColor().setRange(color, start, end);
        applyForegroundSpans();
        notifyChanged();
    }

    public void setStrokeRange(int width, int start, int end) {
        // A range with no stroke yet is first seeded with a black StrokeInfo of this width, so
        // that offsetRange has an entry to work on.
        if (style.getStroke().isEmptyRange(start, end)) {
            style.getStroke().setRange(new StrokeInfo(width, Color.BLACK), start, end);
        }
        style.getStroke().offsetRange(width, start, end);
        // Stroke spans live on backgroundSpannable, so the renderer text and the stroke layout are
        // rebuilt from it. Padding grows with the widest stroke through getPaddingX and
        // getPaddingY.
        applyStrokeSpans();
        applyRendererText();
        updateShadowLayout();
        notifyChanged();
    }

    public void setStrokeRangeWithColor(int color, int width, int start, int end) {
        // As in setStrokeRange, an empty range is seeded first, here with the given color, before
        // applyStroke runs over it.
        if (style.getStroke().isEmptyRange(start, end)) {
            style.getStroke().setRange(new StrokeInfo(width, color), start, end);
        }
        style.getStroke().applyStroke(color, width, start, end);
        applyStrokeSpans();
        applyRendererText();
        updateShadowLayout();
        notifyChanged();
    }

    public void clearStrokeRange(int start, int end) {
        // Resets the stroke entries in the range and rebuilds the stroke spans, the renderer text
        // and the stroke layout, in the same order as the other stroke setters.
        style.getStroke().resetRange(start, end);
        applyStrokeSpans();
        applyRendererText();
        updateShadowLayout();
        notifyChanged();
    }

    public void setBackgroundColorRange(Integer color, int start, int end) {
        // Highlight spans sit on backgroundSpannable, so the stroke layout is rebuilt to include
        // them.
        style.getHighlightColor().setRange(color, start, end);
        applyBackgroundSpans();
        updateShadowLayout();
        notifyChanged();
    }

    public void replaceBackgroundColorRange(Integer color, int start, int end) {
        // An empty range is seeded with black before combineRange, so that the combine has an
        // existing color to work on.
        if (style.getHighlightColor().isEmptyRange(start, end)) {
            style.getHighlightColor().setRange(Color.BLACK, start, end);
        }
        style.getHighlightColor().combineRange(color, start, end);
        applyBackgroundSpans();
        updateShadowLayout();
        notifyChanged();
    }

    public void removeBackgroundColorRange(int start, int end) {
        style.getHighlightColor().resetRange(start, end);
        applyBackgroundSpans();
        notifyChanged();
    }

    /**
     * Shrinks the layout to its widest line, rounded up. For lines measuring 120.3 and 98.0 pixels
     * the new width is 121. Unless forced, nothing is rebuilt when that width already equals the
     * current one.
     */
    public void autoFitWidth(boolean force) {
        if (layout == null) {
            return;
        }
        int newWidth = (int) Math.ceil(maxLineWidth());
        if (force || newWidth != layout.getWidth()) {
            relayout(newWidth);
        }
    }

    public final void relayoutAuto() {
        // -1 makes resolveWidth keep the current layout width, or measure one when there is none.
        relayout(-1);
    }

    /**
     * The given width is the outer width, so padding is removed from both sides: with 6 px
     * padding, 212 becomes a 200 px layout. Non-positive values pass through, and resolveWidth
     * then keeps or measures the width.
     */
    public void setWidth(float width) {
        if (width > 0.0F) {
            relayout(Math.round(width - getPaddingX() * 2));
        } else {
            relayout((int) width);
        }
    }

    public void setAlignment(Layout.Alignment alignment) {
        style.setLayoutAlign(alignment);
        updateRender();
    }

    /**
     * The flag is set first so that buildTexture targets strokePaint. An existing texture fill is
     * moved over instead of being rebuilt.
     */
    public void enableStrokeTexture() {
        pendingStrokeTexture = true;
        if (!hasTextureFill()) {
            buildTexture();
        } else {
            strokePaint.setShader(fillPaint.getShader());
        }
        // Without a highlight, a black BackgroundColorSpan over the whole text gives the stroke
        // layer a filled area behind each line. updateShadowLayout then rebuilds that layer with
        // strokePaint.
        if (!style.hasHighlightColor()) {
            backgroundSpannable.setSpan(new BackgroundColorSpan(Color.BLACK),
                    0, getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        updateShadowLayout();
        // The fill drops its shader and span colors and becomes a 1 px black stroke, so only glyph
        // outlines are drawn over the stroke layer.
        fillPaint.setShader(null);
        SpanUtils.removeSpans(spannableText, ForegroundColorSpan.class);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(1.0F);
        fillPaint.setColor(Color.BLACK);
        notifyChanged();
    }

    /**
     * Gradient version of enableStrokeTexture, with the same steps: the flag is set first, an
     * existing gradient fill is moved, a black highlight is added when none exists, and the fill
     * becomes a thin black outline.
     */
    public void enableStrokeGradient() {
        pendingStrokeGradient = true;
        if (!hasGradientFill()) {
            buildGradient();
        } else {
            strokePaint.setShader(fillPaint.getShader());
        }
        if (!style.hasHighlightColor()) {
            backgroundSpannable.setSpan(new BackgroundColorSpan(Color.BLACK),
                    0, getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        updateShadowLayout();
        fillPaint.setShader(null);
        SpanUtils.removeSpans(spannableText, ForegroundColorSpan.class);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(1.0F);
        fillPaint.setColor(Color.BLACK);
        notifyChanged();
    }

    /**
     * Each Td setter turns Td on and clears suppressTilt, so the extrusion shows with the current
     * rotation on the next draw.
     */
    public void setTdDarkness(int darkness) {
        style.setTdEnabled(true);
        suppressTilt = false;
        style.setTdDarkness(darkness);
        notifyChanged();
    }

    public void setTdDepth(int depth) {
        style.setTdEnabled(true);
        suppressTilt = false;
        style.setTdDepth(depth);
        notifyChanged();
    }

    public void setTdColor(int color) {
        style.setTdEnabled(true);
        suppressTilt = false;
        style.setTdColor(color);
        notifyChanged();
    }

    public void setBendProgress(int progress) {
        // The progress is kept both in the style, which is persisted, and in the renderer, which
        // draws with it.
        style.setBendProgress(progress);
        renderer.setBendProgress(progress);
        updateRender();
        notifyChanged();
    }

    public void setShadowAlpha(int alpha) {
        // Keeps the shadow's RGB and replaces only its alpha: alpha 128 turns 0xFF336699 into
        // 0x80336699. The cached colorPaint is updated in place, not rebuilt.
        style.setShadowColor(Color.argb(alpha, Color.red(style.getShadowColor()),
                Color.green(style.getShadowColor()), Color.blue(style.getShadowColor())));
        getColorPaint().setAlpha(Color.alpha(style.getShadowColor()));
        setShadowFlag(true);
        notifyChanged();
    }

    /**
     * Sets the shadow color, not the text fill, and keeps the current shadow alpha. The filter
     * paints the opaque version of that color over the shadow's alpha with SRC_ATOP.
     */
    public void setColor(int color) {
        style.setShadowColor(Color.argb(Color.alpha(style.getShadowColor()), Color.red(color),
                Color.green(color), Color.blue(color)));
        getColorPaint().setColorFilter(new PorterDuffColorFilter(
                ColorUtils.toOpaqueColor(style.getShadowColor()), PorterDuff.Mode.SRC_ATOP));
        setShadowFlag(true);
        notifyChanged();
    }

    public void setTextureRotation(int degree) {
        style.setTextureDegree(degree);
        buildTexture();
        notifyChanged();
    }

    /**
     * Since Lollipop the paints handle spacing, and only their value changes. On older platforms,
     * moving between zero and non-zero spacing needs setText to add or remove the hair spaces,
     * while a change from one non-zero value to another only rescales the existing ScaleXSpans.
     */
    public void setLetterSpacing(int spacing) {
        int oldSpacing = style.getLetterSpace();
        style.setLetterSpace(spacing);
        if (AccessibilityHelper.isLollipopOrLater() || (oldSpacing != 0 && spacing != 0) || oldSpacing == spacing) {
            applyLetterSpacing();
        } else {
            setText(text);
        }
        updateRender();
    }

    public void setLineSpacing(int spacing) {
        // relayout turns this value into dp-to-px times 2 of extra line spacing.
        style.setLineSpace(spacing);
        updateRender();
    }

    public void setShadowFlag(boolean flag) {
        // Notifies only on an actual change.
        if (flag != style.hasShadow()) {
            style.setHasShadow(flag);
            notifyChanged();
        }
    }

    /**
     * Opacity is applied while spans are built, so fill, stroke and highlight spans are all
     * rebuilt to pick it up.
     */
    public void setColorAlpha(int alpha) {
        style.setOpacity(alpha);
        applyForegroundSpans();
        applyStrokeSpans();
        applyBackgroundSpans();
        notifyChanged();
    }

    public void setGradientStart(Integer color) {
        // Each gradient setter rebuilds the shader at once, and buildGradient marks the style as
        // using a gradient and no texture.
        style.setGradientStartColor(color.intValue());
        buildGradient();
        notifyChanged();
    }

    public void setShadowBlur(int blurPercent) {
        style.setShadowBlurPercent(blurPercent);
        setShadowFlag(true);
        // The blur is baked into shadowBitmap, so the shadow cache is marked stale explicitly.
        markShadowDirty();
        notifyChanged();
    }

    public void setGradientValue(int gradientValue) {
        style.setGradientDegree(gradientValue);
        buildGradient();
        notifyChanged();
    }

    public void setGradientEnd(int gradientEndColor) {
        style.setGradientEndColor(gradientEndColor);
        buildGradient();
        notifyChanged();
    }

    public void shiftVertical(int delta) {
        // The drag delta is divided by the overlay's displayed height before being added to the
        // stored shadow offset, which drawContent later divides by the bitmap scale.
        style.setShadowOffsetY(style.getShadowOffsetY() + delta / getTransform().getDisplayedHeight());
        setShadowFlag(true);
        notifyChanged();
    }

    public void shiftHorizontal(int delta) {
        style.setShadowOffsetX(style.getShadowOffsetX() + delta / getTransform().getDisplayedWidth());
        setShadowFlag(true);
        notifyChanged();
    }

    public void setMaskBitmap(Bitmap mask) {
        maskImage.setBitmap(mask);
    }

    public void setMaskMode(boolean enabled) {
        // Takes effect inside drawMaskLayer, the only place layerPaint is used.
        getLayerPaint().setXfermode(enabled ? srcInXfermode : srcXfermode);
        notifyChanged();
    }

    public void refreshTexture() {
        buildTexture();
        notifyChanged();
    }

    public void refreshFonts() {
        applyTypefaceSpans();
        updateRender();
        notifyChanged();
    }

    public void disableGradient() {
        // clearFillGradient removes only a LinearGradient, so a texture shader on fillPaint stays.
        style.setHasGradient(false);
        clearFillGradient();
        notifyChanged();
    }

    public void disableTexture() {
        // Frees the texture bitmap and removes a BitmapShader from the fill. A later buildTexture
        // decodes the texture file again.
        style.setHasTexture(false);
        recycleTexture();
        notifyChanged();
    }

    public void refreshGradient() {
        buildGradient();
        notifyChanged();
    }

    public void shiftTextureX(float delta) {
        // As with the shadow, the drag delta is divided by the displayed size before being added.
        // The shader is rebuilt because the offset is baked into its local matrix.
        style.setTextureTranslateX(
                style.getTextureTranslateX() + delta / getTransform().getDisplayedWidth());
        buildTexture();
        notifyChanged();
    }

    public void shiftTextureY(float delta) {
        style.setTextureTranslateY(
                style.getTextureTranslateY() + delta / getTransform().getDisplayedHeight());
        buildTexture();
        notifyChanged();
    }

    public void setTextureScaleX(float scaleX) {
        style.setTextureScaleX(scaleX);
        buildTexture();
        notifyChanged();
    }

    public void setTextureScaleY(float scaleY) {
        style.setTextureScaleY(scaleY);
        buildTexture();
        notifyChanged();
    }

    public void resetPosition() {
        // Puts the shadow straight under the text and makes sure the shadow is shown.
        style.setShadowOffsetX(0.0F);
        style.setShadowOffsetY(0.0F);
        setShadowFlag(true);
        notifyChanged();
    }

    public String getText() {
        return text;
    }

    public TextOverlayStyle getStyle() {
        return style;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public SpannableStringBuilder getSpannableText() {
        return spannableText;
    }

    public FileBackedBitmap getMaskImage() {
        return maskImage;
    }

    public Bitmap getMaskBitmap() {
        return maskImage.getBitmap();
    }

    /**
     * Before any layout exists, lines are counted from the raw text.
     */
    public int getLineCount() {
        if (layout != null) {
            return layout.getLineCount();
        }
        return CollectionChecks.countLines(text);
    }

    public int getRendererOffsetX() {
        return renderer.getOffsetX();
    }

    public int getRendererSpacing() {
        return renderer.getSpacing();
    }

    public int getBendTextureCount() {
        return renderer.getBendTextureCount();
    }

    public boolean isRendererReady() {
        return renderer.isActive();
    }

    public boolean hasMask() {
        // Counts a mask that exists only as a file, even before its bitmap is loaded.
        return maskImage.getBitmap() != null || maskImage.hasFile();
    }

    @Override
    public boolean isPlaceholder() {
        // Empty text counts as a placeholder: createTextBitmap returns null for it, and the shadow
        // and outline builders free their bitmaps.
        return CollectionChecks.isEmpty(text);
    }

    public boolean containsEmoji() {
        return AccessibilityHelper.containsOtherSymbol(text);
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public void resetStyle() {
        // Returns the texture transform to no rotation, unit scale and no offset, then rebuilds
        // the shader.
        style.setTextureDegree(0);
        style.setTextureScaleX(1.0F);
        style.setTextureScaleY(1.0F);
        style.setTextureTranslateX(0.0F);
        style.setTextureTranslateY(0.0F);
        buildTexture();
        notifyChanged();
    }

    public void setFlagAndRender(boolean flag) {
        // The justification flag is passed to each buildLayout call, so updateRender lays out
        // again.
        style.setHasJustification(flag);
        updateRender();
    }

    public void setRotationX(int rotation) {
        // With Td on, values past ±80 are ignored, not clamped: a request for 85 leaves the old
        // rotation in place.
        if (style.isTdEnabled() && (rotation > 80 || rotation < -80)) {
            return;
        }
        style.setRotationX(rotation);
        notifyChanged();
    }

    public void setRotationY(int rotation) {
        if (style.isTdEnabled() && (rotation > 80 || rotation < -80)) {
            return;
        }
        style.setRotationY(rotation);
        notifyChanged();
    }

    /**
     * Redraws the current mask bitmap stretched to the camera's source size, so its pixels match
     * the canvas that drawMaskLayer covers. The layer bitmap is then recreated for that size.
     */
    public void createMaskFromImage() {
        if (maskImage.getBitmap() == null) {
            return;
        }
        Bitmap bmp = MaskEditor.createMaskBitmap((int) getTransform().getCamera().getSourceWidth(),
                (int) getTransform().getCamera().getSourceHeight());
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(maskImage.getBitmap(), null,
                new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), null);
        setMaskBitmap(bmp);
        createLayerBitmap();
    }

    public void saveMask() {
        if (maskImage.getBitmap() == null) {
            return;
        }
        // The mask gets a new project file name before loadAsync runs, so each save uses a fresh
        // path.
        maskImage.setPath(ProjectStore.createMaskName());
        maskImage.loadAsync();
    }

    @Override
    public OverlayData toProjData() {
        TextProjectData data = new TextProjectData();
        fillProjData(data);
        data.text = text;
        // -1 marks "no layout". fromProjData passes it to relayout, where resolveWidth treats a
        // non-positive width as a request to measure.
        data.layoutWidth = (layout != null) ? layout.getWidth() : -1;
        data.style = style;
        data.maskPath = maskImage.getPath();
        return data;
    }

    public static TextOverlay fromProjData(OverlayData data) {
        TextProjectData textData = (TextProjectData) data;
        TextOverlayStyle style = textData.style;
        String text = textData.text;
        int length = text.length();
        // Data with no size ranges gets size 250 over the whole text.
        if (CollectionChecks.isNullOrEmpty(style.getTextSize().getRanges())) {
            style.getTextSize().setRange(250, 0, length);
        }
        // Each range helper is resized to the text length, so that the span loops do not meet
        // ranges past the end of the text.
        style.getTextSize().resize(length);
        style.getFontInfo().resize(length);
        style.getItalic().resize(length);
        style.getBold().resize(length);
        style.getUnderline().resize(length);
        style.getStrikethrough().resize(length);
        style.getFillColor().resize(length);
        style.getStroke().resize(length);
        style.getHighlightColor().resize(length);
        // The constructor already applies styles and lays out. After the base state is read, the
        // saved width is restored and the styles are applied again at that width.
        TextOverlay instance = new TextOverlay(text, style);
        instance.readProjData(data);
        instance.relayout(textData.layoutWidth);
        instance.applyAllStyles();
        // A mask that fails to load is logged, and the overlay is returned without it.
        if (!CollectionChecks.isEmpty(textData.maskPath)) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                instance.maskImage = FileBackedBitmap.fromFile(textData.maskPath);
            } catch (IOException e) {
                ErrorLogger.logError("TextOv.createFromProjData-pmask", e);
            }
        }
        return instance;
    }

    public static TextOverlay copyWithoutMask(TextOverlay textOverlay) {
        // duplicate copies only the mask path, so clearing that path leaves the copy with no mask
        // at all. The copy is shrunk to its content, offset from the original and hidden.
        TextOverlay newTextOverlay = (TextOverlay) textOverlay.duplicate();
        newTextOverlay.autoFitWidth(true);
        newTextOverlay.getTransform().offsetForDuplicate();
        newTextOverlay.setVisible(false);
        newTextOverlay.maskImage.setPath(null);
        return newTextOverlay;
    }

    public final boolean hasOutlineBackground() {
        // With both a shadow and a highlight and no active renderer, the highlight is kept out of
        // textBitmap and drawn live from shadowLayout. The blurred shadow then comes from the
        // glyphs alone, not from the highlight boxes.
        return style.hasShadow() && style.hasHighlightColor() && !isRendererReady();
    }

    /**
     * Leaves gradient stroke mode. The flag is cleared first, so that a fallback buildGradient
     * puts its shader on fillPaint. The return value reports whether stroke mode was on, so
     * duplicate can switch it back on.
     */
    public boolean applyPendingGradient() {
        if (!pendingStrokeGradient) {
            return false;
        }
        pendingStrokeGradient = false;
        fillPaint.setStyle(Paint.Style.FILL);
        if (strokePaint.getShader() == null) {
            if (style.hasGradient()) {
                buildGradient();
            }
        } else {
            // The gradient already built for the stroke moves back to the fill, which is turned
            // back to FILL style.
            fillPaint.setShader(strokePaint.getShader());
        }
        applyForegroundSpans();
        // Removes the temporary black highlight that stroke mode added, unless the style has a
        // real highlight.
        if (!style.hasHighlightColor()) {
            SpanUtils.removeSpans(backgroundSpannable, BackgroundColorSpan.class);
        }
        strokePaint.setShader(null);
        notifyChanged();
        return true;
    }

    /**
     * Texture twin of applyPendingGradient: it clears the flag before any fallback buildTexture,
     * moves the stroke shader back to the fill, restores span colors and removes the temporary
     * highlight.
     */
    public boolean applyPendingTexture() {
        if (!pendingStrokeTexture) {
            return false;
        }
        pendingStrokeTexture = false;
        fillPaint.setStyle(Paint.Style.FILL);
        if (strokePaint.getShader() == null) {
            if (style.hasTexture()) {
                buildTexture();
            }
        } else {
            fillPaint.setShader(strokePaint.getShader());
        }
        applyForegroundSpans();
        if (!style.hasHighlightColor()) {
            SpanUtils.removeSpans(backgroundSpannable, BackgroundColorSpan.class);
        }
        strokePaint.setShader(null);
        notifyChanged();
        return true;
    }

    public void adjustWidth(float remainder) {
        // Single-character text is just fitted to its content. Shrinking stops once every line
        // holds a single character.
        if (text.length() == 1) {
            autoFitWidth(true);
            return;
        }
        if (remainder < 0.0F && AccessibilityHelper.isSingleCharPerLine(layout)) {
            return;
        }
        // A width of 200 with a remainder of -50 gives 150. A negative result keeps the current
        // width.
        int width = Math.round(layout.getWidth() + remainder);
        relayout((width < 0) ? layout.getWidth() : width);
    }

    public void setBlendMode(int blendMode) {
        style.setBlendMode(blendMode);
        notifyChanged();
    }

    /**
     * The shadow is extracted from textBitmap and the outline may reuse it, so a stale text bitmap
     * makes both of them stale too.
     */
    public void markTextDirty() {
        needsTextBitmap = true;
        markShadowDirty();
        markOutlineDirty();
    }

    @Override
    public void notifyChanged() {
        // Every change notice marks the text, shadow and outline caches dirty. Texture and
        // gradient are marked dirty only by relayout, because they depend on size.
        super.notifyChanged();
        markTextDirty();
    }

    public final void markShadowDirty() {
        needsShadowBitmap = true;
    }

    public final void markTextureDirty() {
        needsTexture = true;
    }

    public final void markOutlineDirty() {
        needsOutline = true;
    }

    public final void markGradientDirty() {
        needsGradient = true;
    }

    public final void initPaints() {
        // Both paints filter bitmaps, so BitmapShader textures are sampled smoothly.
        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke paint starts transparent, and round joins keep thick strokes from showing
        // spiky corners.
        strokePaint.setColor(Color.TRANSPARENT);
    }

    public final void applyAllStyles() {
        // Span order matches applyAllSpans, except that letter spacing is applied last, after
        // spans that reposition text, and the renderer's bend and layout follow.
        applyTypefaceSpans();
        applySizeSpans();
        applyUnderlineSpans();
        applyStrikethroughSpans();
        applyItalicSpans();
        applyBoldSpans();
        applyForegroundSpans();
        applyStrokeSpans();
        applyBackgroundSpans();
        applyLetterSpacing();
        renderer.setBendProgress(style.getBendProgress());
        updateRender();
    }

    /**
     * Every range helper gets the same edit, so font, size, style, color and stroke ranges stay
     * aligned with one another.
     */
    public final void replaceTextInRanges(String oldText, String newText) {
        style.getTextSize().onTextChanged(oldText, newText);
        style.getItalic().onTextChanged(oldText, newText);
        style.getBold().onTextChanged(oldText, newText);
        style.getUnderline().onTextChanged(oldText, newText);
        style.getStrikethrough().onTextChanged(oldText, newText);
        style.getFontInfo().onTextChanged(oldText, newText);
        style.getFillColor().onTextChanged(oldText, newText);
        style.getHighlightColor().onTextChanged(oldText, newText);
        style.getStroke().onTextChanged(oldText, newText);
    }

    public final void applyTypefaceSpans() {
        // Each span pass removes its own span type from both builders and then re-adds one span
        // per range, so running it twice does not stack spans. Ranges starting past the end of the
        // text are skipped, and ends are clamped to the builder length.
        RangeFontInfoHelper fontInfoRange = style.getFontInfo();
        SpanUtils.removeSpans(spannableText, CustomTypefaceSpan.class);
        SpanUtils.removeSpans(backgroundSpannable, CustomTypefaceSpan.class);
        if (fontInfoRange != null && fontInfoRange.getRanges() != null) {
            for (RangeFontInfo rangeFontInfo : fontInfoRange.getRanges()) {
                int start = Math.max(0, toSpanStart(rangeFontInfo.start));
                int end = Math.min(toSpanEnd(rangeFontInfo.start, rangeFontInfo.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                Typeface typeface = FontManager.getTypeface(rangeFontInfo.getFontInfo());
                spannableText.setSpan(new CustomTypefaceSpan(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new CustomTypefaceSpan(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Fonts are handed to the renderer as they are applied, so it has them when
                // active.
                renderer.addFont(rangeFontInfo.getFontInfo());
            }
        }
    }

    public final void applySizeSpans() {
        RangeSizeHelper textSizeRange = style.getTextSize();
        SpanUtils.removeSpans(spannableText, AbsoluteSizeSpan.class);
        SpanUtils.removeSpans(backgroundSpannable, AbsoluteSizeSpan.class);
        if (textSizeRange != null && textSizeRange.getRanges() != null) {
            for (RangeSize rangeSize : textSizeRange.getRanges()) {
                int start = Math.max(0, toSpanStart(rangeSize.start));
                int end = Math.min(toSpanEnd(rangeSize.start, rangeSize.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                int sizeValue = rangeSize.getSize();
                // The one-argument AbsoluteSizeSpan takes pixels, so range sizes are pixel sizes.
                spannableText.setSpan(new AbsoluteSizeSpan(sizeValue), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new AbsoluteSizeSpan(sizeValue), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                renderer.addTextSize(sizeValue);
            }
        }
    }

    public final void applyLetterSpacing() {
        int letterSpace = style.getLetterSpace();
        if (AccessibilityHelper.isLollipopOrLater()) {
            // Paint letter spacing is in ems, so a style value of 20 gives 0.2 em.
            float spacing = letterSpace / 100.0F;
            fillPaint.setLetterSpacing(spacing);
            strokePaint.setLetterSpacing(spacing);
        } else {
            // Old ScaleXSpans are cleared across the whole builder before new ones are added, so
            // changing the spacing does not stack scales.
            SpanUtils.removeSpansInRange(spannableText, 0, spannableText.length(), ScaleXSpan.class);
            SpanUtils.removeSpansInRange(backgroundSpannable, 0, spannableText.length(), ScaleXSpan.class);
            if (letterSpace == 0 || text.length() <= 1) {
                return;
            }
            // Scale the inserted hair spaces, which sit at every odd index
            float scale = letterSpace / 10.0F;
            for (int i = 1; i < spannableText.length(); i += 2) {
                spannableText.setSpan(new ScaleXSpan(scale), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new ScaleXSpan(scale), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void applyItalicSpans() {
        RangeBinaryStyleHelper binaryStyleRange = style.getItalic();
        // Italic and bold are both StyleSpan, so dedicated helpers remove only the matching style
        // rather than every StyleSpan.
        SpanUtils.removeItalicSpans(spannableText);
        SpanUtils.removeItalicSpans(backgroundSpannable);
        if (binaryStyleRange != null && binaryStyleRange.getRanges() != null) {
            for (Range range : binaryStyleRange.getRanges()) {
                int start = Math.max(0, toSpanStart(range.start));
                int end = Math.min(toSpanEnd(range.start, range.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                // INCLUSIVE_EXCLUSIVE lets the span grow over text inserted at its start, unlike
                // the color and font spans, which are EXCLUSIVE_EXCLUSIVE.
                spannableText.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void applyBoldSpans() {
        RangeBinaryStyleHelper binaryStyleRange = style.getBold();
        // Bold is rebuilt in the same way as italic, with a removal that leaves italic StyleSpans
        // in place.
        SpanUtils.removeBoldSpans(spannableText);
        SpanUtils.removeBoldSpans(backgroundSpannable);
        if (binaryStyleRange != null && binaryStyleRange.getRanges() != null) {
            for (Range range : binaryStyleRange.getRanges()) {
                int start = Math.max(0, toSpanStart(range.start));
                int end = Math.min(toSpanEnd(range.start, range.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                spannableText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void applyUnderlineSpans() {
        RangeBinaryStyleHelper binaryStyleRange = style.getUnderline();
        // Underline and strikethrough are rebuilt on both builders, so the stroke layer draws the
        // same decorations under the fill.
        SpanUtils.removeSpans(spannableText, UnderlineSpan.class);
        SpanUtils.removeSpans(backgroundSpannable, UnderlineSpan.class);
        if (binaryStyleRange != null && binaryStyleRange.getRanges() != null) {
            for (Range range : binaryStyleRange.getRanges()) {
                int start = Math.max(0, toSpanStart(range.start));
                int end = Math.min(toSpanEnd(range.start, range.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                spannableText.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void applyStrikethroughSpans() {
        RangeBinaryStyleHelper binaryStyleRange = style.getStrikethrough();
        SpanUtils.removeSpans(spannableText, StrikethroughSpan.class);
        SpanUtils.removeSpans(backgroundSpannable, StrikethroughSpan.class);
        if (binaryStyleRange != null && binaryStyleRange.getRanges() != null) {
            for (Range range : binaryStyleRange.getRanges()) {
                int start = Math.max(0, toSpanStart(range.start));
                int end = Math.min(toSpanEnd(range.start, range.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                spannableText.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                backgroundSpannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void applyForegroundSpans() {
        RangeColorHelper foregroundColorRange = style.getFillColor();
        // Foreground colors go only on spannableText. The stroke layer gets its colors from stroke
        // spans instead.
        SpanUtils.removeSpans(spannableText, ForegroundColorSpan.class);
        if (foregroundColorRange != null && foregroundColorRange.getRanges() != null) {
            for (RangeColor rangeColor : foregroundColorRange.getRanges()) {
                int start = Math.max(0, toSpanStart(rangeColor.start));
                int end = Math.min(toSpanEnd(rangeColor.start, rangeColor.end, start), spannableText.length());
                if (start >= spannableText.length() || end < start) {
                    continue;
                }
                int color = rangeColor.getColor();
                // Color alpha is scaled by opacity: alpha 200 with opacity 128 gives round(200 ×
                // 128 / 255) = 100, and alpha 255 with opacity 128 gives 128.
                int alphaValue = Math.round((float) Color.alpha(color) * ((float) style.getOpacity() / 255.0F));
                int newColor = Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
                spannableText.setSpan(new ForegroundColorSpan(newColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                renderer.addColor(newColor);
            }
        }
    }

    public final void applyStrokeSpans() {
        RangeStrokeInfoHelper strokeInfoRange = style.getStroke();
        // Stroke spans go only on backgroundSpannable, whose layout is drawn with strokePaint
        // beneath the fill.
        SpanUtils.removeSpans(backgroundSpannable, StrokeForegroundColorSpan.class);
        if (strokeInfoRange != null && strokeInfoRange.getRanges() != null) {
            for (RangeStrokeInfo rangeStrokeInfo : strokeInfoRange.getRanges()) {
                int start = Math.max(0, toSpanStart(rangeStrokeInfo.start));
                int end = Math.min(toSpanEnd(rangeStrokeInfo.start, rangeStrokeInfo.end, start), backgroundSpannable.length());
                if (start >= backgroundSpannable.length() || end < start) {
                    continue;
                }
                int strokeColor = rangeStrokeInfo.getStrokeInfo().getColor();
                // Unlike fill and highlight, the stroke color's own alpha is dropped, and opacity
                // is used as the alpha directly.
                int newColor = Color.argb(style.getOpacity(), Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
                int width = rangeStrokeInfo.getStrokeInfo().getWidth();
                backgroundSpannable.setSpan(new StrokeForegroundColorSpan(newColor, width), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Width and color go to the renderer for each range, so it can draw strokes
                // without the spans.
                renderer.addStrokeWidth(width);
                renderer.addStrokeColor(newColor);
            }
        }
    }

    public final void applyBackgroundSpans() {
        RangeColorHelper backgroundColorRange = style.getHighlightColor();
        SpanUtils.removeSpans(backgroundSpannable, BackgroundColorSpan.class);
        if (backgroundColorRange != null && backgroundColorRange.getRanges() != null) {
            for (RangeColor rangeColor : backgroundColorRange.getRanges()) {
                int start = Math.max(0, toSpanStart(rangeColor.start));
                int end = Math.min(toSpanEnd(rangeColor.start, rangeColor.end, start), backgroundSpannable.length());
                if (start >= backgroundSpannable.length() || end < start) {
                    continue;
                }
                int color = rangeColor.getColor();
                // Highlight alpha is scaled by opacity in the same way as the fill colors.
                int alphaValue = Math.round((float) Color.alpha(color) * ((float) style.getOpacity() / 255.0F));
                backgroundSpannable.setSpan(new BackgroundColorSpan(Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color))),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Letter spacing is left out, because setText handles it itself on the older-platform path.
     */
    public final void applyAllSpans() {
        applyTypefaceSpans();
        applySizeSpans();
        applyItalicSpans();
        applyBoldSpans();
        applyUnderlineSpans();
        applyStrikethroughSpans();
        applyForegroundSpans();
        applyStrokeSpans();
        applyBackgroundSpans();
    }

    /**
     * getLineMax gives the drawn extent of each line, which is usually less than the layout width.
     * With no layout the result is 0.
     */
    public final float maxLineWidth() {
        if (layout == null) {
            return 0.0F;
        }
        float max = 0.0F;
        for (int i = 0; i < layout.getLineCount(); i++) {
            float lineWidth = layout.getLineMax(i);
            if (lineWidth > max) {
                max = lineWidth;
            }
        }
        return max;
    }

    public final void applyRendererText() {
        // Only an active renderer gets the text. Otherwise the layouts are the drawing source and
        // nothing is sent.
        if (isRendererReady()) {
            renderer.setText(text, fillPaint);
        }
    }

    /**
     * Measures the vertical extent plus vertical padding.
     */
    @Override
    public float getHeight() {
        // When the renderer is inactive a layout must exist, since none is created here.
        return (isRendererReady() ? renderer.getContentHeight() : Math.abs(layout.getHeight())) + getPaddingY() * 2;
    }

    @Override
    public float getWidth() {
        // This is the layout's set width, not its widest line, plus padding on both sides.
        return (isRendererReady() ? renderer.getContentWidth() : layout.getWidth()) + getPaddingX() * 2;
    }

    public final int getPaddingX() {
        if (style.hasStroke()) {
            // Half the widest stroke is used when it beats defaultPadding. With defaultPadding at
            // 12 px, a 30 px stroke gives 15 px of padding, and a 20 px stroke leaves 12.
            int strokeHalf = style.getStroke().getMaxWidth() / 2;
            return strokeHalf > defaultPadding ? strokeHalf : defaultPadding;
        }
        return defaultPadding;
    }

    public final int getPaddingY() {
        if (style.hasStroke()) {
            // Same rule as getPaddingX, so both axes share one inset.
            int strokeHalf = style.getStroke().getMaxWidth() / 2;
            return strokeHalf > defaultPadding ? strokeHalf : defaultPadding;
        }
        return defaultPadding;
    }

    /**
     * Caches are refreshed in a fixed order. Texture and gradient come first, because the text
     * bitmap is drawn with their shaders. The shadow is extracted from the new text bitmap, and
     * the outline may reuse it.
     */
    @Override
    public void drawContent(Canvas canvas) {
        canvas.save();
        applyXfermodes();
        Camera camera = new Camera();
        camera.rotateY(clampRotation(style.getRotationY()));
        camera.rotateX(clampRotation(style.getRotationX()));
        // Tilts the overlay about its own centre. This outer save is undone by the final restore.
        applyCameraTransform(canvas, camera, getWidth(), getHeight());
        if (needsTexture) {
            updateTexture();
            needsTexture = false;
        }
        if (needsGradient) {
            applyFillGradient();
            needsGradient = false;
        }
        if (needsTextBitmap) {
            updateTextBitmap();
            needsTextBitmap = false;
        }
        if (needsShadowBitmap) {
            updateShadowBitmap();
            needsShadowBitmap = false;
        }
        if (needsOutline) {
            updateOutline();
            needsOutline = false;
        }
        if (textBitmap != null) {
            // Without Td, a live highlight from shadowLayout is drawn under the tilted text before
            // any bitmap.
            if (hasOutlineBackground() && shadowBitmap != null && !style.isTdEnabled()) {
                canvas.save();
                canvas.translate(getPaddingX(), getPaddingY());
                shadowLayout.draw(canvas);
                canvas.restore();
            }
            if (style.isTdEnabled() && outlineBitmap != null) {
                // Pops the save made at the start and so removes the tilt. Each extrusion layer
                // then applies camera2 on its own, and the save after the loop pushes the tilt
                // back, so the final restore still balances.
                canvas.restore();
                // Depth is at least 1 px. Each layer steps by 1 / quality: a depth of 12 px at
                // quality 2 gives ceil(12 / 0.5) = 24 layers.
                float depth = Math.max(1.0F, DensityUtils.dpToPx(style.getTdDepth()));
                float depthFactor = 1.0F / Math.max(style.getTdQuality(), 1.0F);
                int steps = (int) Math.ceil(depth / depthFactor);
                shadowPaint.setAlpha(getStyle().getOpacity());
                // Darkness maps to black at up to 220 alpha painted over the silhouette with
                // SRC_ATOP. A darkness of 50 gives alpha 110.
                shadowPaint.setColorFilter(new PorterDuffColorFilter(
                        ColorUtils.withAlpha((int) (style.getTdDarkness() / 100.0F * 220.0F), Color.BLACK),
                        PorterDuff.Mode.SRC_ATOP));
                Camera camera2 = new Camera();
                camera2.rotateY(clampRotation(style.getRotationY()));
                camera2.rotateX(clampRotation(style.getRotationX()));
                camera2.translate(0.0F, 0.0F, depth);
                // With Td, the shadow is drawn at the back of the extrusion rather than under the
                // front face.
                if (style.hasShadow() && shadowBitmap != null) {
                    canvas.save();
                    applyCameraTransform(canvas, camera2, getWidth(), getHeight());
                    float scaleX = getWidth() / textBitmap.getWidth();
                    float scaleY = getHeight() / textBitmap.getHeight();
                    canvas.scale(scaleX, scaleY);
                    canvas.drawBitmap(shadowBitmap,
                            shadowOffset[0] + style.getShadowOffsetX() / scaleX,
                            shadowOffset[1] + style.getShadowOffsetY() / scaleY, getColorPaint());
                    canvas.restore();
                }
                srcRect.set(0, 0, outlineBitmap.getWidth(), outlineBitmap.getHeight());
                dstRect.set(0.0F, 0.0F, getWidth(), getHeight());
                // Stack the extrusion layers from the back towards the front face
                for (int i = 0; i < steps; i++) {
                    canvas.save();
                    camera2.translate(0.0F, 0.0F, -1.0F * depthFactor);
                    applyCameraTransform(canvas, camera2, getWidth(), getHeight());
                    // Each layer stretches the whole silhouette bitmap over the overlay bounds.
                    canvas.drawBitmap(outlineBitmap, srcRect, dstRect, shadowPaint);
                    canvas.restore();
                }
                canvas.save();
                applyCameraTransform(canvas, camera, getWidth(), getHeight());
            }
            if (hasOutlineBackground() && shadowBitmap != null && style.isTdEnabled()) {
                canvas.save();
                canvas.translate(getPaddingX(), getPaddingY());
                shadowLayout.draw(canvas);
                canvas.restore();
            }
            canvas.save();
            // Converts bitmap pixels to overlay units: a 400-unit overlay cached at 800 px gives a
            // scale of 0.5.
            float scaleX = getWidth() / textBitmap.getWidth();
            float scaleY = getHeight() / textBitmap.getHeight();
            canvas.scale(scaleX, scaleY);
            if (style.hasShadow() && shadowBitmap != null && !style.isTdEnabled()) {
                canvas.drawBitmap(shadowBitmap,
                        shadowOffset[0] + style.getShadowOffsetX() / scaleX,
                        shadowOffset[1] + style.getShadowOffsetY() / scaleY, getColorPaint());
            }
            canvas.drawBitmap(textBitmap, 0.0F, 0.0F, fillPaint);
            canvas.restore();
        } else {
            // With no cached bitmap, the layouts or the renderer are drawn live, each frame.
            drawTextLayers(canvas);
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Blend modes are set before either path, so masked and unmasked drawing composite the
        // same way.
        applyXfermodes();
        if (maskImage.getBitmap() != null) {
            canvas.save();
            // The camera is applied here because drawMaskLayer works in camera source coordinates.
            // drawState from the base class runs after the masked content.
            getTransform().getCamera().applyToCanvas(canvas);
            drawMaskLayer(canvas);
            canvas.restore();
            drawState(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void drawWithTransform(Canvas canvas) {
        // Unlike draw, the caller's canvas is expected to carry the transform already, so
        // drawMaskLayer is called directly.
        applyXfermodes();
        if (maskImage.getBitmap() != null) {
            drawMaskLayer(canvas);
        } else {
            super.drawWithTransform(canvas);
        }
    }

    public int clampRotation(int rotation) {
        // With Td on, 95 becomes 80 and -95 becomes -80. Without Td, 95 stays 95. suppressTilt
        // gives 0 in every case.
        if (style.isTdEnabled()) {
            if (rotation > 80) {
                return 80;
            }
            if (rotation < -80) {
                return -80;
            }
        }
        return suppressTilt ? 0 : rotation;
    }

    public final void applyXfermodes() {
        // The blend mode is applied to every paint that composites this overlay. The shadow paint
        // is touched only when a shadow is on, so it is not created needlessly.
        fillPaint.setXfermode(XfermodeUtils.forBlendMode(style.getBlendMode()));
        strokePaint.setXfermode(XfermodeUtils.forBlendMode(style.getBlendMode()));
        if (style.hasShadow()) {
            getColorPaint().setXfermode(XfermodeUtils.forBlendMode(style.getBlendMode()));
        }
    }

    public final void applyCameraTransform(Canvas canvas, Camera camera, float width, float height) {
        scratchMatrix.reset();
        camera.getMatrix(scratchMatrix);
        // preTranslate moves the centre to the origin before the camera's rotation, and
        // postTranslate moves it back, so for a 200 × 100 overlay the point (100, 50) stays fixed.
        scratchMatrix.preTranslate(-width / 2.0F, -height / 2.0F);
        scratchMatrix.postTranslate(width / 2.0F, height / 2.0F);
        canvas.concat(scratchMatrix);
    }

    public final Paint getColorPaint() {
        // Built once from the shadow color. Later color changes reach it only through setColor and
        // setShadowAlpha, or after copyState or copyFrom reset it to null.
        if (colorPaint == null) {
            colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            colorPaint.setColorFilter(new PorterDuffColorFilter(
                    ColorUtils.toOpaqueColor(style.getShadowColor()), PorterDuff.Mode.SRC_ATOP));
            colorPaint.setAlpha(Color.alpha(style.getShadowColor()));
        }
        return colorPaint;
    }

    public final Paint getLayerPaint() {
        if (layerPaint == null) {
            layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            layerPaint.setXfermode(srcInXfermode);
        }
        return layerPaint;
    }

    public final void drawMaskLayer(Canvas canvas) {
        if (layerBitmap == null) {
            createLayerBitmap();
        }
        // The layer covers the camera source area. Restoring it composites the result with
        // fillPaint, so the overlay's blend mode and alpha apply to the masked text as a whole.
        canvas.saveLayer(0.0F, 0.0F, (int) getTransform().getCamera().getSourceWidth(),
                (int) getTransform().getCamera().getSourceHeight(), fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        // The mask is drawn at scaleRatio. A 2048 px source with a 1024 px mask gives a ratio of
        // 2.
        float scaleRatio = getTransform().getCamera().getSourceWidth() / maskImage.getWidth();
        canvas.scale(scaleRatio, scaleRatio);
        canvas.drawBitmap(maskImage.getBitmap(), 0.0F, 0.0F, null);
        canvas.restore();
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        layerCanvas.save();
        scratchMatrix.reset();
        scratchMatrix.set(getTransform().getMatrix());
        // The layer bitmap is drawn back at scaleRatio too, so the content goes in with the
        // overlay matrix scaled by 1 / scaleRatio and lands where the mask expects it.
        scratchMatrix.postScale(1.0F / scaleRatio, 1.0F / scaleRatio);
        layerCanvas.concat(scratchMatrix);
        drawContent(layerCanvas);
        layerCanvas.restore();
        canvas.scale(scaleRatio, scaleRatio);
        // With the default SRC_IN paint, only content over opaque mask pixels survives.
        canvas.drawBitmap(layerBitmap, 0.0F, 0.0F, getLayerPaint());
        canvas.restore();
    }

    public final void createLayerBitmap() {
        int width = (int) getTransform().getCamera().getSourceWidth();
        int height = (int) getTransform().getCamera().getSourceHeight();
        // Each side gets a factor that caps it at 512, and the larger factor wins, so only the
        // shorter side is held to 512. 2048 × 1024 gives factors 0.25 and 0.5, so the layer is
        // 1024 × 512. Sources up to 512 keep full size.
        float scaleW = Math.min(1.0F, 512.0F / (float) width);
        float scale = Math.min(1.0F, 512.0F / (float) height);
        scale = Math.max(scaleW, scale);
        layerBitmap = Bitmap.createBitmap(Math.round(width * scale),
                Math.round(scale * height), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
    }

    public final void drawTextLayers(Canvas canvas) {
        canvas.save();
        // Layout coordinates begin inside the padding, which also leaves room for half of a wide
        // stroke.
        canvas.translate(getPaddingX(), getPaddingY());
        if (renderer.isActive()) {
            renderer.draw(canvas, style.hasStroke(), strokePaint, fillPaint);
        } else {
            // The stroke and highlight layer is drawn first, so the fill sits on top of it.
            if (needsStrokeLayer()) {
                shadowLayout.draw(canvas);
            }
            layout.draw(canvas);
        }
        canvas.restore();
    }

    public final void updateRender() {
        // An active renderer only needs new text, while the layouts need a full relayout at their
        // current width.
        if (isRendererReady()) {
            applyRendererText();
        } else {
            relayoutAuto();
        }
        notifyChanged();
    }

    public final boolean needsStrokeLayer() {
        // Texture or gradient stroke mode needs the stroke layer even without a stroke or
        // highlight, because the shader is drawn there.
        return style.hasStroke() || style.hasHighlightColor() || pendingStrokeTexture || pendingStrokeGradient;
    }

    public final void updateShadowLayout() {
        if (layout != null && !isRendererReady() && needsStrokeLayer()) {
            // Uses the same width, alignment, spacing and justification as relayout, so both
            // layouts break lines identically.
            shadowLayout = Capability.buildLayout(backgroundSpannable, layout.getWidth(), strokePaint,
                    style.getLayoutAlign(),
                    DensityUtils.dpToPx(style.getLineSpace()) * 2.0F,
                    1.0F, style.hasJustification());
        }
    }

    public final void updateTextBitmap() {
        // Shadow, rotation, Td, flipping and emoji text are all drawn from a cached bitmap. A
        // selected overlay without an active renderer is cached too. Otherwise drawTextLayers
        // paints the layouts directly each frame, and any old bitmap is freed.
        if (containsEmoji() || style.hasShadow() || style.hasRotation() || style.isTdEnabled() || isFlipped()) {
            cacheTextBitmap();
        } else if (isSelected() && !renderer.isActive()) {
            cacheTextBitmap();
        } else {
            recycleTextBitmap();
        }
    }

    public final void updateShadowBitmap() {
        // Runs after updateTextBitmap, which caches a text bitmap whenever a shadow is on.
        if (style.hasShadow()) {
            createShadowMask();
        } else {
            recycleShadowBitmap();
        }
    }

    public final void updateOutline() {
        // Runs after the text bitmap is refreshed, because without Td color or highlight the
        // outline reuses that bitmap.
        if (style.isTdEnabled()) {
            renderOutline();
        } else {
            recycleOutlineBitmap();
        }
    }

    public final void cacheTextBitmap() {
        if (hasOutlineBackground()) {
            // Highlights are removed for a moment so that textBitmap holds only glyphs.
            // drawContent draws them live from shadowLayout, and they are restored at once.
            SpanUtils.removeSpans(backgroundSpannable, BackgroundColorSpan.class);
            textBitmap = createTextBitmap(this);
            applyBackgroundSpans();
        } else {
            textBitmap = createTextBitmap(this);
        }
    }

    public final void renderOutline() {
        if (isPlaceholder()) {
            recycleOutlineBitmap();
            return;
        }
        // The extrusion needs a silhouette. With a Td color, a duplicate is recolored in that
        // color throughout, both fill and stroke, with its highlight removed.
        if (style.hasTdColor()) {
            TextOverlay duplicate = (TextOverlay) duplicate();
            duplicate.getStyle().setTdEnabled(false);
            if (duplicate.style.hasHighlightColor()) {
                duplicate.getStyle().setHighlightColor(new RangeColorHelper());
                SpanUtils.removeSpans(duplicate.backgroundSpannable, BackgroundColorSpan.class);
            }
            if (duplicate.style.hasStroke()) {
                duplicate.setStrokeRangeWithColor(style.getTdColor(), 0, 0, duplicate.getText().length());
            }
            duplicate.addForegroundColorRange(style.getTdColor(), 0, duplicate.getText().length());
            outlineBitmap = createTextBitmap(duplicate);
        } else if (style.hasHighlightColor()) {
            // With only a highlight, a duplicate without highlight gives the silhouette the glyph
            // shapes instead of the highlight boxes.
            TextOverlay duplicate = (TextOverlay) duplicate();
            duplicate.getStyle().setTdEnabled(false);
            duplicate.getStyle().setHighlightColor(new RangeColorHelper());
            SpanUtils.removeSpans(duplicate.backgroundSpannable, BackgroundColorSpan.class);
            outlineBitmap = createTextBitmap(duplicate);
        } else {
            // Otherwise the text bitmap itself serves as the silhouette, and both fields then hold
            // the same Bitmap object.
            outlineBitmap = textBitmap;
        }
    }

    public final void recycleAll() {
        // Frees every cached bitmap and the texture. The matching needs* flags are left alone.
        recycleTextBitmap();
        recycleShadowBitmap();
        recycleOutlineBitmap();
        if (layerBitmap != null) {
            layerBitmap.recycle();
            layerBitmap = null;
        }
        recycleTexture();
    }

    public final void recycleTextBitmap() {
        if (textBitmap != null) {
            textBitmap.recycle();
            textBitmap = null;
        }
    }

    public final void recycleOutlineBitmap() {
        if (outlineBitmap != null) {
            outlineBitmap.recycle();
            outlineBitmap = null;
        }
    }

    public final void createShadowMask() {
        if (isPlaceholder()) {
            recycleShadowBitmap();
            return;
        }
        int maxSize = style.getTextSize().getMaxSize();
        if (maxSize < 1) {
            recycleShadowBitmap();
            return;
        }
        // Relates textBitmap pixels to overlay units, so the blur grows with the cache resolution.
        float bitmapScale = textBitmap.getWidth() / getWidth();
        if (bitmapScale <= 0.0F) {
            recycleShadowBitmap();
            return;
        }
        Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // scaleByPercent(50, 250) gives 50 × 250 / 100 / 6 ≈ 20.8 overlay units. With a bitmap
        // twice the overlay width, the blur radius is about 41.7 px.
        float blurRadius = scaleByPercent((float) style.getShadowBlurPercent(), maxSize);
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius * bitmapScale, BlurMaskFilter.Blur.NORMAL));
        // extractAlpha blurs the alpha channel into a new bitmap and writes its offset into
        // shadowOffset.
        shadowBitmap = textBitmap.extractAlpha(blurPaint, shadowOffset);
    }

    public final void recycleShadowBitmap() {
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
    }

    public final boolean hasGradientFill() {
        return fillPaint != null && fillPaint.getShader() instanceof LinearGradient;
    }

    public final void buildGradient() {
        float width = getWidth() - getPaddingX() * 2;
        float height = getHeight() - getPaddingY() * 2;
        // Endpoints lie on an ellipse over the content box, opposite each other. At 0 degrees the
        // gradient runs from (w/2, h) to (w/2, 0), bottom to top. At 90 degrees it runs from (w,
        // h/2) to (0, h/2).
        LinearGradient gradient = new LinearGradient(
                (float) (Math.sin(Math.toRadians(style.getGradientDegree())) + 1.0) * width / 2.0F,
                (float) (Math.cos(Math.toRadians(style.getGradientDegree())) + 1.0) * height / 2.0F,
                width * (float) (Math.sin(Math.toRadians(style.getGradientDegree() + 180)) + 1.0) / 2.0F,
                height * (float) (Math.cos(Math.toRadians(style.getGradientDegree() + 180)) + 1.0) / 2.0F,
                style.getGradientStartColor(), style.getGradientEndColor(), Shader.TileMode.CLAMP);
        if (pendingStrokeGradient) {
            strokePaint.setShader(gradient);
        } else {
            fillPaint.setShader(gradient);
        }
        // Gradient and texture fills exclude each other, and setting either one clears the other
        // flag.
        style.setHasGradient(true);
        style.setHasTexture(false);
    }

    public final void applyFillGradient() {
        if (style.hasGradient()) {
            buildGradient();
        } else {
            clearFillGradient();
        }
    }

    public final void clearFillGradient() {
        if (hasGradientFill()) {
            fillPaint.setShader(null);
        }
    }

    public final boolean hasTextureFill() {
        return fillPaint != null && fillPaint.getShader() instanceof BitmapShader;
    }

    public final void buildTexture() {
        // The texture file is decoded only when no bitmap is held in memory. A decode error is
        // logged and leaves textureBitmap null, so no shader is built.
        if (textureBitmap == null && style.hasTextureFile()) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                textureBitmap = BitmapDecoder2.decodeFile(style.getTexturePath());
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }

        if (textureBitmap == null) {
            return;
        }

        // REPEAT tiles the texture in both directions, so offsets and small scales never leave
        // gaps.
        BitmapShader shader = new BitmapShader(textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(buildTextureMatrix());
        if (pendingStrokeTexture) {
            strokePaint.setShader(shader);
        } else {
            fillPaint.setShader(shader);
        }
        style.setHasTexture(true);
        style.setHasGradient(false);
    }

    public final void updateTexture() {
        // Runs inside drawContent whenever needsTexture is set, for example after relayout, so the
        // texture fits the new size.
        if (style.hasTexture()) {
            buildTexture();
        } else {
            recycleTexture();
        }
    }

    public final void recycleTexture() {
        if (textureBitmap != null) {
            textureBitmap.recycle();
            textureBitmap = null;
        }
        if (hasTextureFill()) {
            fillPaint.setShader(null);
        }
    }

    public final Matrix buildTextureMatrix() {
        transformMatrix.reset();
        RectF src = new RectF(0.0F, 0.0F, textureBitmap.getWidth(), textureBitmap.getHeight());
        float width = getWidth() - getPaddingX() * 2;
        float height = getHeight() - getPaddingY() * 2;
        RectF dst = new RectF(0.0F, 0.0F, width, height);
        // START scales the texture to fit inside the content box, keeping its aspect and aligned
        // to the top left: 1000 × 500 in a 200 × 200 box becomes 200 × 100.
        transformMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
        // Applied after fitting, in order: rotation about the origin, then scale, then
        // translation.
        transformMatrix.postRotate(style.getTextureDegree());
        transformMatrix.postScale(style.getTextureScaleX(), style.getTextureScaleY());
        transformMatrix.postTranslate(style.getTextureTranslateX(), style.getTextureTranslateY());
        return transformMatrix;
    }

    // Maps a text index to the spanned text, which has a hair space after each character when spacing is emulated
    public final int toSpanStart(int index) {
        // With emulated spacing, character i sits at index 2i in the spanned text, and the span
        // starts at the hair space before it. Index 0 maps to -1, which callers clamp to 0.
        return style.getLetterSpace() != 0 && !AccessibilityHelper.isLollipopOrLater() ? index * 2 - 1 : index;
    }

    public final int toSpanEnd(int start, int end, int spanStart) {
        // The span length doubles. Character range [1, 3) maps to [1, 5), and [0, 2) maps to [0,
        // 4) once the start is clamped.
        return style.getLetterSpace() != 0 && !AccessibilityHelper.isLollipopOrLater() ? (end - start) * 2 + spanStart : end;
    }

    public static float scaleByPercent(float value, int percent) {
        // A zero value counts as 1, so blur 0 with size 250 still gives 250 / 600 ≈ 0.42.
        return (value == 0.0F ? 1.0F : value) * percent / 100.0F / 6.0F;
    }

    public static Bitmap createTextBitmap(TextOverlay overlay) {
        if (overlay.isPlaceholder()) {
            return null;
        }
        // Bitmap sizes are capped at 2048 on the long side, and emoji text gets 256 px per
        // line. Anything non-positive or over 4096 on either side yields null instead of a bitmap.
        float ratio = overlay.getWidth() / overlay.getHeight();
        BitmapSize bitmapSize;
        if (overlay.containsEmoji()) {
            float scaledHeight = overlay.getLineCount() * 256 + overlay.getPaddingY() * 2;
            bitmapSize = BitmapDecoder2.fitSize(ratio * scaledHeight, scaledHeight, 2048);
        } else {
            float scaledWidth;
            float scaledHeight;
            if (overlay.getScaledWidth() > overlay.getScaledHeight()) {
                scaledWidth = Math.min(overlay.getScaledWidth(), 2048.0F);
                scaledHeight = scaledWidth / ratio;
            } else {
                scaledHeight = Math.min(overlay.getScaledHeight(), 2048.0F);
                scaledWidth = ratio * scaledHeight;
            }
            bitmapSize = BitmapDecoder2.fitSize(scaledWidth, scaledHeight, 2048, 300);
        }
        int bitmapWidth = Math.round(bitmapSize.width);
        int bitmapHeight = Math.round(bitmapSize.height);
        if (bitmapWidth > 0 && bitmapHeight > 0 && bitmapWidth <= 4096
                && bitmapHeight <= 4096) {
            Bitmap textBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textBitmap);
            // Scales the canvas so that drawTextLayers, which works in overlay units, fills the
            // bitmap exactly.
            canvas.scale(textBitmap.getWidth() / overlay.getWidth(),
                    textBitmap.getHeight() / overlay.getHeight());
            overlay.drawTextLayers(canvas);
            return textBitmap;
        }
        Log.d("overlaydbg",
                "TextOverlay.createTextBitmap() 'width and height must be < 4096' textBitmapWidth=" + bitmapWidth
                + " textBitmapHeight=" + bitmapHeight);
        return null;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: base state, style, text, width,
     * mask, then the two stroke-mode flags.
     */
    public TextOverlay(Parcel input) {
        super("TEXT", input);
        initPaints();
        setStyle((TextOverlayStyle) input.readParcelable(TextOverlayStyle.class.getClassLoader()));
        setText(input.readString());
        applyAllStyles();
        int width = input.readInt();
        // A width of 0 stands for no layout, so the width measured by applyAllStyles is kept.
        if (width > 0) {
            relayout(width);
        }
        applyAllStyles();
        maskImage = (FileBackedBitmap) input.readParcelable(FileBackedBitmap.class.getClassLoader());
        pendingStrokeTexture = input.readInt() != 0;
        pendingStrokeGradient = input.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel output, int flags) {
        super.writeToParcel(output, flags);
        output.writeParcelable(style, flags);
        output.writeString(text);
        // 0 marks a missing layout. The parcel constructor relays out only for positive widths.
        output.writeInt((layout != null) ? layout.getWidth() : 0);
        output.writeParcelable(maskImage, flags);
        output.writeInt(pendingStrokeTexture ? 1 : 0);
        output.writeInt(pendingStrokeGradient ? 1 : 0);
    }

    public final void relayout(int width) {
        // Both layouts are built at the resolved width, the stroke layer first when needed, with
        // dp line spacing doubled as extra spacing.
        width = resolveWidth(width);
        if (needsStrokeLayer()) {
            shadowLayout = Capability.buildLayout(backgroundSpannable, width, strokePaint,
                    style.getLayoutAlign(),
                    DensityUtils.dpToPx(style.getLineSpace()) * 2.0F, 1.0F, style.hasJustification());
        }
        layout = Capability.buildLayout(spannableText, width, fillPaint,
                style.getLayoutAlign(), DensityUtils.dpToPx(style.getLineSpace()) * 2.0F, 1.0F, style.hasJustification());
        // Size changes invalidate the text bitmap and the size-dependent texture and gradient
        // shaders.
        markTextDirty();
        markTextureDirty();
        markGradientDirty();
    }

    public final int resolveWidth(int width) {
        if (width > 0) {
            return width;
        }
        int result;
        // A non-positive request keeps the current width when a layout exists.
        if (layout != null && layout.getWidth() != 0) {
            result = layout.getWidth();
        } else if (!CollectionChecks.isEmpty(text)) {
            // Laying out at Integer.MAX_VALUE puts each paragraph on a single line. autoFitWidth
            // then shrinks the layout to the widest line. Both calls pass positive widths, so this
            // branch runs only once per request.
            relayout(Integer.MAX_VALUE);
            autoFitWidth(true);
            result = layout.getWidth();
        } else {
            // Empty text with no layout resolves to width 0.
            result = 0;
        }
        return result;
    }
}
