/*
 * Parses a shape into one android Path in three stages. parse first decides what kind of input it
 * has and loads a named asset or file when the text is neither markup nor path data. SVG markup is
 * then walked by parseDocument and addElement, which append each supported element to the shared
 * path field. Path data goes through appendPathData, which tracks the current point and the last
 * control point and hands arcs to arcTo. PathDataReader is the tokenizer under both numbers and
 * appendPathData.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Xml;

import com.next.atextxt.AddTextApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;

/**
 * Turns a shape into an android Path. The text given to parse is a shape file name (an asset or a
 * file holding an SVG document), an SVG document itself, or bare path data ("M0 0 L10 10 Z").
 * After parsing, path is moved so its bounds start at (0, 0) and width/height hold the size of
 * those bounds.
 */
public class SvgPath {
    /**
     * Replaced on each parse call. addElement appends to whichever path this field holds at the
     * time.
     */
    public Path path = new Path();
    public float width;
    public float height;

    public SvgPath() {
    }

    public void parse(String text) {
        // Starting fresh keeps a second parse from adding to the previous shape. Null input leaves
        // an empty path with width and height 0.
        path = new Path();
        width = 0;
        height = 0;
        if (text == null) {
            return;
        }
        String source = text.trim();
        // Text that is neither markup nor path data is treated as a shape name. If no asset or
        // file by that name can be read, the text itself is parsed as it stands.
        if (!source.startsWith("<") && !looksLikePathData(source)) {
            String content = readShapeFile(source);
            if (content != null) {
                source = content.trim();
            }
        }
        // Loaded content is checked again, so a file may hold either an SVG document or bare path
        // data.
        if (source.startsWith("<")) {
            parseDocument(source);
        } else {
            appendPathData(path, source);
        }
        RectF bounds = new RectF();
        // Exact bounds (true) include curve extents. Offsetting by the negated top-left corner
        // moves the shape to the origin: bounds (10, 20)-(60, 50) become (0, 0)-(50, 30), giving
        // width 50 and height 30.
        path.computeBounds(bounds, true);
        path.offset(-bounds.left, -bounds.top);
        width = bounds.width();
        height = bounds.height();
    }

    public static boolean looksLikePathData(String text) {
        // Only a leading moveto counts, since SVG path data has to begin with M or m. Empty text
        // is not path data.
        return !text.isEmpty() && (text.charAt(0) == 'M' || text.charAt(0) == 'm');
    }

    /**
     * Reads an asset of that name, or else a file at that path. Null when neither exists.
     */
    public static String readShapeFile(String name) {
        try {
            // Assets are tried first, so an asset name wins over a file at the same relative path.
            InputStream in = AddTextApplication.getInstance().getAssets().open(name);
            return FileUtils.readStream(in);
        } catch (Exception ignored) {
            // not an asset
        }
        // A failed asset open is expected when the name is a file path and is skipped silently.
        // Only errors while reading a file are logged.
        try {
            File file = new File(name);
            // Only regular files are read. A directory or a missing path falls through to null.
            if (file.isFile()) {
                return FileUtils.readStream(new FileInputStream(file));
            }
        } catch (Exception e) {
            ErrorLogger.logError("SvgPath.readShapeFile()", e);
        }
        return null;
    }

    /**
     * Adds every path, polygon, polyline, rect, circle, ellipse and line element of the document.
     */
    public final void parseDocument(String document) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(document));
            int event = parser.getEventType();
            // Every start tag at any depth is offered to addElement, which ignores elements it
            // does not know. A parse error is logged, and whatever was appended before it is kept.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    addElement(parser);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            ErrorLogger.logError("SvgPath.parseDocument()", e);
        }
    }

    public final void addElement(XmlPullParser parser) {
        String name = parser.getName();
        if ("path".equals(name)) {
            String d = attr(parser, "d");
            if (d != null) {
                appendPathData(path, d);
            }
        } else if ("polygon".equals(name) || "polyline".equals(name)) {
            String points = attr(parser, "points");
            if (points != null) {
                float[] values = numbers(points);
                // Points are read in x,y pairs, and an odd trailing number is dropped. "0,0 10,0
                // 10,10" gives moveTo(0,0), lineTo(10,0) and lineTo(10,10).
                for (int i = 0; i + 1 < values.length; i += 2) {
                    if (i == 0) {
                        path.moveTo(values[i], values[i + 1]);
                    } else {
                        path.lineTo(values[i], values[i + 1]);
                    }
                }
                // Only a polygon closes back to its first point, and only when at least one pair
                // was read.
                if ("polygon".equals(name) && values.length >= 2) {
                    path.close();
                }
            }
        } else if ("rect".equals(name)) {
            float x = number(attr(parser, "x"));
            float y = number(attr(parser, "y"));
            float w = number(attr(parser, "width"));
            float h = number(attr(parser, "height"));
            // Each missing radius borrows the other: rx falls back to ry, and ry falls back to rx.
            // So ry="5" alone rounds with 5 on both axes, and with neither attribute the result is
            // a plain rect.
            float rx = number(attr(parser, attr(parser, "rx") != null ? "rx" : "ry"));
            float ry = attr(parser, "ry") != null ? number(attr(parser, "ry")) : rx;
            if (rx > 0 || ry > 0) {
                path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
            } else {
                path.addRect(x, y, x + w, y + h, Path.Direction.CW);
            }
        } else if ("circle".equals(name)) {
            // Missing attributes read as 0 through number.
            path.addCircle(number(attr(parser, "cx")), number(attr(parser, "cy")), number(attr(parser, "r")), Path.Direction.CW);
        } else if ("ellipse".equals(name)) {
            float cx = number(attr(parser, "cx"));
            float cy = number(attr(parser, "cy"));
            float rx = number(attr(parser, "rx"));
            float ry = number(attr(parser, "ry"));
            // The oval's box extends the radius on each side of the centre: cx 50 with rx 20 gives
            // left 30 and right 70.
            path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
        } else if ("line".equals(name)) {
            // A line becomes an open subpath of two points.
            path.moveTo(number(attr(parser, "x1")), number(attr(parser, "y1")));
            path.lineTo(number(attr(parser, "x2")), number(attr(parser, "y2")));
        }
    }

    public static String attr(XmlPullParser parser, String name) {
        // With a null namespace, XmlPullParser matches the attribute by name without checking its
        // namespace.
        return parser.getAttributeValue(null, name);
    }

    /**
     * Takes only the first number, so a unit after it is ignored: "12px" gives 12. Null or
     * non-numeric text gives 0.
     */
    public static float number(String text) {
        if (text == null) {
            return 0f;
        }
        float[] values = numbers(text);
        return values.length > 0 ? values[0] : 0f;
    }

    public static float[] numbers(String text) {
        // Reading stops at the first token that does not start like a number, so "1,2 x 3" yields
        // only [1, 2].
        PathDataReader reader = new PathDataReader(text);
        float[] buffer = new float[16];
        int count = 0;
        while (reader.hasNumber()) {
            // The buffer doubles when it is full (16, 32, and so on), and the final copy trims it
            // to the count actually read.
            if (count == buffer.length) {
                buffer = java.util.Arrays.copyOf(buffer, count * 2);
            }
            buffer[count++] = reader.nextNumber();
        }
        return java.util.Arrays.copyOf(buffer, count);
    }

    /**
     * Appends SVG path data (all commands, absolute and relative) to target.
     */
    public static void appendPathData(Path target, String data) {
        PathDataReader reader = new PathDataReader(data);
        float x = 0, y = 0;           // current point
        float startX = 0, startY = 0; // start of the current subpath
        float ctrlX = 0, ctrlY = 0;   // last control point, for S and T
        char previous = ' ';
        char command = ' ';
        // Each pass reads one command letter, or reuses the last command for an implicit repeat,
        // and then consumes that command's arguments.
        while (true) {
            reader.skipSeparators();
            if (reader.atEnd()) {
                break;
            }
            char c = reader.peek();
            // Any letter is taken as a command. An unknown letter ends parsing at the default
            // case.
            if (Character.isLetter(c)) {
                command = c;
                reader.advance();
            } else if (command == ' ') {
                break;
            } else if (command == 'M') {
                command = 'L'; // extra pairs after a moveto are linetos
            } else if (command == 'm') {
                command = 'l';
            }
            // Lowercase commands are relative, so their coordinates are offsets from the current
            // point: "l 5 0" from (10, 10) draws a line to (15, 10).
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    // A moveto also sets the point that Z returns to, and it resets the control
                    // point.
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.moveTo(x, y);
                    startX = x;
                    startY = y;
                    ctrlX = x;
                    ctrlY = y;
                    break;
                case 'L':
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.lineTo(x, y);
                    // Straight segments set the control point to their end point.
                    ctrlX = x;
                    ctrlY = y;
                    break;
                case 'H':
                    x = ox + reader.nextNumber();
                    target.lineTo(x, y);
                    ctrlX = x;
                    ctrlY = y;
                    break;
                case 'V':
                    y = oy + reader.nextNumber();
                    target.lineTo(x, y);
                    ctrlX = x;
                    ctrlY = y;
                    break;
                case 'C': {
                    float x1 = ox + reader.nextNumber();
                    float y1 = oy + reader.nextNumber();
                    float x2 = ox + reader.nextNumber();
                    float y2 = oy + reader.nextNumber();
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.cubicTo(x1, y1, x2, y2, x, y);
                    ctrlX = x2;
                    ctrlY = y2;
                    break;
                }
                case 'S': {
                    // S reflects the previous cubic's second control point through the current
                    // point, but only right after C or S. Otherwise the first control point is the
                    // current point. From (10, 10) with last control point (5, 10), the reflection
                    // is (15, 10).
                    boolean smooth = "CcSs".indexOf(previous) >= 0;
                    float x1 = smooth ? 2 * x - ctrlX : x;
                    float y1 = smooth ? 2 * y - ctrlY : y;
                    float x2 = ox + reader.nextNumber();
                    float y2 = oy + reader.nextNumber();
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.cubicTo(x1, y1, x2, y2, x, y);
                    ctrlX = x2;
                    ctrlY = y2;
                    break;
                }
                case 'Q': {
                    float x1 = ox + reader.nextNumber();
                    float y1 = oy + reader.nextNumber();
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.quadTo(x1, y1, x, y);
                    ctrlX = x1;
                    ctrlY = y1;
                    break;
                }
                case 'T': {
                    // T does the same for quadratics and reflects the last control point only
                    // right after Q or T.
                    boolean smooth = "QqTt".indexOf(previous) >= 0;
                    float x1 = smooth ? 2 * x - ctrlX : x;
                    float y1 = smooth ? 2 * y - ctrlY : y;
                    x = ox + reader.nextNumber();
                    y = oy + reader.nextNumber();
                    target.quadTo(x1, y1, x, y);
                    ctrlX = x1;
                    ctrlY = y1;
                    break;
                }
                case 'A': {
                    // Radii and rotation are never offset; for a lowercase a, only the end point
                    // is relative.
                    float rx = reader.nextNumber();
                    float ry = reader.nextNumber();
                    float rotation = reader.nextNumber();
                    // Flags are read one character at a time, so packed flags such as "11" read as
                    // two flags.
                    boolean largeArc = reader.nextFlag();
                    boolean sweep = reader.nextFlag();
                    float ex = ox + reader.nextNumber();
                    float ey = oy + reader.nextNumber();
                    arcTo(target, x, y, ex, ey, rx, ry, rotation, largeArc, sweep);
                    x = ex;
                    y = ey;
                    ctrlX = x;
                    ctrlY = y;
                    break;
                }
                case 'Z':
                    // Closing moves the current point back to the subpath start, so a following
                    // relative command is measured from there.
                    target.close();
                    x = startX;
                    y = startY;
                    ctrlX = x;
                    ctrlY = y;
                    break;
                default:
                    // unknown command: stop rather than loop on it
                    return;
            }
            previous = command;
            // After Z there is no command to repeat, so bare numbers that follow end the loop at
            // the check above.
            if (Character.toUpperCase(command) == 'Z') {
                command = ' ';
            }
        }
    }

    /**
     * SVG elliptical arc from (x0, y0) to (x, y), drawn as cubic curves of at most 90 degrees.
     */
    public static void arcTo(Path target, float x0, float y0, float x, float y, float rx, float ry,
                             float rotationDegrees, boolean largeArc, boolean sweep) {
        // A zero-length arc draws nothing, and a zero radius becomes a straight line.
        if (x0 == x && y0 == y) {
            return;
        }
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        if (rx == 0 || ry == 0) {
            target.lineTo(x, y);
            return;
        }
        double phi = Math.toRadians(rotationDegrees);
        double cosPhi = Math.cos(phi);
        double sinPhi = Math.sin(phi);
        // Endpoint-to-centre conversion begins by rotating the half-chord into the ellipse's own
        // axes, giving (x1p, y1p).
        double dx = (x0 - x) / 2.0;
        double dy = (y0 - y) / 2.0;
        double x1p = cosPhi * dx + sinPhi * dy;
        double y1p = -sinPhi * dx + cosPhi * dy;
        double lambda = (x1p * x1p) / (rx * rx) + (y1p * y1p) / (ry * ry);
        // Radii too small to reach the end point are scaled up by sqrt(lambda) until the ellipse
        // just fits. With rx = ry = 1 across a horizontal chord of 4, lambda is 4, so both radii
        // become 2.
        if (lambda > 1) {
            double scale = Math.sqrt(lambda);
            rx *= scale;
            ry *= scale;
        }
        double numerator = rx * rx * ry * ry - rx * rx * y1p * y1p - ry * ry * x1p * x1p;
        double denominator = rx * rx * y1p * y1p + ry * ry * x1p * x1p;
        // The numerator is clamped at 0 in case it ends up slightly negative after scaling. A zero
        // denominator gives a factor of 0.
        double factor = denominator == 0 ? 0 : Math.sqrt(Math.max(0, numerator / denominator));
        // The sign chooses between the two possible centres: when the two flags are equal, the
        // negative root is used.
        if (largeArc == sweep) {
            factor = -factor;
        }
        double cxp = factor * rx * y1p / ry;
        double cyp = -factor * ry * x1p / rx;
        double cx = cosPhi * cxp - sinPhi * cyp + (x0 + x) / 2.0;
        double cy = sinPhi * cxp + cosPhi * cyp + (y0 + y) / 2.0;
        // theta1 is the start angle and delta the swept angle. Both are measured on the unit
        // circle after the radii are divided out.
        double theta1 = angle(1, 0, (x1p - cxp) / rx, (y1p - cyp) / ry);
        double delta = angle((x1p - cxp) / rx, (y1p - cyp) / ry, (-x1p - cxp) / rx, (-y1p - cyp) / ry);
        // Makes the direction of delta agree with the sweep flag by adding or subtracting a full
        // turn.
        if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        } else if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        }
        // The arc is split into pieces of at most 90 degrees each: a 180-degree arc gives 2
        // segments of 90.
        int segments = (int) Math.ceil(Math.abs(delta) / (Math.PI / 2));
        double step = delta / segments;
        // The cubic handle length for each piece is 4/3 * tan(step / 4). For a 90-degree step that
        // is about 0.5523.
        double t = 4.0 / 3.0 * Math.tan(step / 4);
        double angle = theta1;
        for (int i = 0; i < segments; i++) {
            double cos1 = Math.cos(angle);
            double sin1 = Math.sin(angle);
            double cos2 = Math.cos(angle + step);
            double sin2 = Math.sin(angle + step);
            // e1 and e2 are the control points on the unit circle, moved along the tangent at each
            // end. They are then scaled by the radii, rotated by phi and shifted to the centre.
            double e1x = cos1 - t * sin1;
            double e1y = sin1 + t * cos1;
            double e2x = cos2 + t * sin2;
            double e2y = sin2 - t * cos2;
            target.cubicTo(
                    (float) (cx + rx * e1x * cosPhi - ry * e1y * sinPhi),
                    (float) (cy + rx * e1x * sinPhi + ry * e1y * cosPhi),
                    (float) (cx + rx * e2x * cosPhi - ry * e2y * sinPhi),
                    (float) (cy + rx * e2x * sinPhi + ry * e2y * cosPhi),
                    (float) (cx + rx * cos2 * cosPhi - ry * sin2 * sinPhi),
                    (float) (cy + rx * cos2 * sinPhi + ry * sin2 * cosPhi));
            angle += step;
        }
    }

    public static double angle(double ux, double uy, double vx, double vy) {
        // Signed angle from u to v, computed as atan2 of the cross product and the dot product: u
        // (1, 0) and v (0, 1) give pi/2.
        return Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
    }

    /**
     * Reads numbers and flags out of SVG path data, with commas and whitespace as separators.
     */
    public static class PathDataReader {
        public final String text;
        /**
         * Index of the next unread character. No method of the reader ever moves it backwards.
         */
        public int position;

        public PathDataReader(String text) {
            this.text = text;
        }

        public boolean atEnd() {
            return position >= text.length();
        }

        public char peek() {
            return text.charAt(position);
        }

        public void advance() {
            position++;
        }

        public void skipSeparators() {
            while (!atEnd() && (Character.isWhitespace(peek()) || peek() == ',')) {
                position++;
            }
        }

        public boolean hasNumber() {
            skipSeparators();
            if (atEnd()) {
                return false;
            }
            char c = peek();
            // A sign or a dot counts as the start of a number, so ".5" and "-1" are recognised. A
            // letter ends a numbers() scan.
            return Character.isDigit(c) || c == '-' || c == '+' || c == '.';
        }

        public boolean nextFlag() {
            skipSeparators();
            if (atEnd()) {
                return false;
            }
            char c = peek();
            position++;
            // Any character other than 1 reads as false, and the character is consumed either way.
            return c == '1';
        }

        public float nextNumber() {
            skipSeparators();
            int start = position;
            if (!atEnd() && (peek() == '-' || peek() == '+')) {
                position++;
            }
            boolean dot = false;
            boolean exponent = false;
            while (!atEnd()) {
                char c = peek();
                if (Character.isDigit(c)) {
                    position++;
                } else if (c == '.' && !dot && !exponent) {
                    dot = true;
                    position++;
                } else if ((c == 'e' || c == 'E') && !exponent && position > start) {
                    exponent = true;
                    position++;
                    if (!atEnd() && (peek() == '-' || peek() == '+')) {
                        position++;
                    }
                } else {
                    break;
                }
            }
            if (position == start) {
                // nothing numeric here: skip one char so the caller can't loop forever
                position++;
                return 0f;
            }
            // Text such as a lone "-" or "1e" passes the scan but fails parseFloat, so it reads as
            // 0.
            try {
                return Float.parseFloat(text.substring(start, position));
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }
}
