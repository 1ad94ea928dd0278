package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.next.atextxt.ui.editor.font.FontInfo;

/**
 * Draws text bent along a circular arc (the BEND tool). Bend progress 50 means straight text and
 * leaves the renderer inactive, so the overlay uses its normal layouts. Below 50 the text sags
 * into a valley, above 50 it arches up; 0 and 100 wrap it into a full circle.
 *
 * The bent text is drawn as one line in a single style: the font, size, colours and stroke are
 * the last ones handed in through the add methods (TextOverlay hands in every range while it
 * builds its spans).
 */
public class TextRenderer {
    public static final int STRAIGHT = 50;

    public int bendProgress = STRAIGHT;
    public boolean bold;
    public boolean italic;
    public FontInfo fontInfo;
    public int textSize;
    public Integer color;
    public int strokeWidth;
    public Integer strokeColor;

    /** Characters of the last setText, one glyph each. */
    public String[] glyphs = new String[0];
    /** Centre of each glyph's baseline, relative to the content's top-left corner. */
    public float[] glyphX = new float[0];
    public float[] glyphY = new float[0];
    /** Rotation of each glyph in degrees. */
    public float[] glyphAngle = new float[0];
    public float[] glyphAdvance = new float[0];
    public float contentWidth;
    public float contentHeight;
    public int offsetX;
    public int spacing;

    public TextRenderer() {
    }

    public TextRenderer(TextRenderer other) {
        this.bendProgress = other.bendProgress;
        this.bold = other.bold;
        this.italic = other.italic;
        this.fontInfo = other.fontInfo;
        this.textSize = other.textSize;
        this.color = other.color;
        this.strokeWidth = other.strokeWidth;
        this.strokeColor = other.strokeColor;
        this.glyphs = other.glyphs.clone();
        this.glyphX = other.glyphX.clone();
        this.glyphY = other.glyphY.clone();
        this.glyphAngle = other.glyphAngle.clone();
        this.glyphAdvance = other.glyphAdvance.clone();
        this.contentWidth = other.contentWidth;
        this.contentHeight = other.contentHeight;
        this.offsetX = other.offsetX;
        this.spacing = other.spacing;
    }

    public void setBendProgress(int bendProgress) {
        this.bendProgress = bendProgress;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void addFont(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }

    public void addTextSize(int size) {
        this.textSize = size;
    }

    public void addColor(int color) {
        this.color = color;
    }

    public void addStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void addStrokeColor(int color) {
        this.strokeColor = color;
    }

    /**
     * Bent drawing is used whenever the bend is away from the straight position.
     */
    public boolean isActive() {
        return bendProgress != STRAIGHT;
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Number of glyph pieces the bent text is drawn from.
     */
    public int getBendTextureCount() {
        return glyphs.length;
    }

    /**
     * A copy of base with this renderer's font, size and bold/italic applied.
     */
    public final TextPaint buildPaint(Paint base) {
        TextPaint paint = new TextPaint(base);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        Typeface typeface = fontInfo != null ? FontManager.getTypeface(fontInfo) : paint.getTypeface();
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface styled = Typeface.create(typeface, style);
        paint.setTypeface(styled);
        int missing = style & ~(styled == null ? 0 : styled.getStyle());
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        return paint;
    }

    /**
     * Places every character of text on the arc and measures the bounding box. Line breaks are
     * drawn as spaces, since bent text is a single line.
     */
    public void setText(String text, Paint basePaint) {
        String line = text == null ? "" : text.replace('\n', ' ');
        TextPaint paint = buildPaint(basePaint);
        int count = line.codePointCount(0, line.length());
        glyphs = new String[count];
        glyphAdvance = new float[count];
        glyphX = new float[count];
        glyphY = new float[count];
        glyphAngle = new float[count];

        float total = 0f;
        int index = 0;
        for (int i = 0; i < line.length(); ) {
            int next = line.offsetByCodePoints(i, 1);
            glyphs[index] = line.substring(i, next);
            glyphAdvance[index] = paint.measureText(glyphs[index]);
            total += glyphAdvance[index];
            index++;
            i = next;
        }
        spacing = Math.round(paint.getLetterSpacing() * paint.getTextSize());

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float ascent = metrics.ascent;   // negative, above the baseline
        float descent = metrics.descent; // positive, below the baseline

        // Arc angle in radians: the full bend wraps the text into a whole circle.
        float bend = (bendProgress - STRAIGHT) / (float) STRAIGHT;
        double arc = Math.abs(bend) * 2.0 * Math.PI;
        boolean arch = bend > 0;

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float[] corners = new float[8];
        double radius = (arc > 0 && total > 0) ? total / arc : 0;
        float position = 0f;
        for (int i = 0; i < count; i++) {
            float center = position + glyphAdvance[i] / 2f;
            position += glyphAdvance[i];
            float x;
            float y;
            float degrees;
            if (radius <= 0) {
                x = center - total / 2f;
                y = 0f;
                degrees = 0f;
            } else {
                double phi = (center - total / 2f) / radius;
                x = (float) (radius * Math.sin(phi));
                if (arch) {
                    // circle centre below the text, glyph tops point outwards
                    y = (float) (radius - radius * Math.cos(phi));
                    degrees = (float) Math.toDegrees(phi);
                } else {
                    // circle centre above the text, glyph tops point towards it
                    y = (float) (radius * Math.cos(phi) - radius);
                    degrees = (float) -Math.toDegrees(phi);
                }
            }
            glyphX[i] = x;
            glyphY[i] = y;
            glyphAngle[i] = degrees;

            // corners of the glyph box around its baseline centre, rotated into place
            float half = glyphAdvance[i] / 2f;
            corners[0] = -half; corners[1] = ascent;
            corners[2] = half;  corners[3] = ascent;
            corners[4] = half;  corners[5] = descent;
            corners[6] = -half; corners[7] = descent;
            double rad = Math.toRadians(degrees);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            for (int c = 0; c < 8; c += 2) {
                float px = x + corners[c] * cos - corners[c + 1] * sin;
                float py = y + corners[c] * sin + corners[c + 1] * cos;
                minX = Math.min(minX, px);
                maxX = Math.max(maxX, px);
                minY = Math.min(minY, py);
                maxY = Math.max(maxY, py);
            }
        }

        if (count == 0) {
            contentWidth = 0f;
            contentHeight = 0f;
            offsetX = 0;
            return;
        }
        for (int i = 0; i < count; i++) {
            glyphX[i] -= minX;
            glyphY[i] -= minY;
        }
        contentWidth = maxX - minX;
        contentHeight = maxY - minY;
        offsetX = Math.round(-minX);
    }

    /**
     * Draws the placed glyphs with the content's top-left corner at the canvas origin: the
     * stroke first (when there is one), then the fill on top.
     */
    public void draw(Canvas canvas, boolean hasStroke, Paint strokePaint, Paint fillPaint) {
        TextPaint fill = buildPaint(fillPaint);
        fill.setStyle(fillPaint.getStyle());
        if (color != null) {
            if (fill.getShader() == null) {
                fill.setColor(color);
            } else {
                fill.setAlpha(android.graphics.Color.alpha(color));
            }
        }
        TextPaint stroke = null;
        if (hasStroke && strokeWidth > 0) {
            stroke = buildPaint(strokePaint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setStrokeWidth(strokeWidth);
            if (strokeColor != null && stroke.getShader() == null) {
                stroke.setColor(strokeColor);
            }
        }
        for (int i = 0; i < glyphs.length; i++) {
            canvas.save();
            canvas.translate(glyphX[i], glyphY[i]);
            canvas.rotate(glyphAngle[i]);
            float left = -glyphAdvance[i] / 2f;
            if (stroke != null) {
                canvas.drawText(glyphs[i], left, 0f, stroke);
            }
            canvas.drawText(glyphs[i], left, 0f, fill);
            canvas.restore();
        }
    }
}
