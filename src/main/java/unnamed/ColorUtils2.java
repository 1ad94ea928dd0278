package unnamed;

import android.graphics.Color;

/**
 * 颜色工具类
 *
 */
public final class ColorUtils2
{
	/**
	 * One three-element buffer per thread, so getLuminance does not allocate on every call. Each
	 * thread reuses the same array, so a caller must not keep it across calls.
	 */
	public static final ThreadLocal<double[]> xyzCache = new ThreadLocal<>();

	/**
	 * 复合前景与后景的通道
	 *
	 * @param foreground 前景色
	 * @param foregroundAlpha 前景alpha
	 * @param background 后景色
	 * @param backgroundAlpha 后景alpha
	 * @param alpha 最终alpha
	 * @return 复合后的通道的颜色值
	 */
	public static int compositeChannel(int foreground, int foregroundAlpha, int background,
			int backgroundAlpha, int alpha)
	{
		// combineAlpha yields 0 only when both inputs are 0. Returning early avoids dividing by
		// zero.
		if (alpha == 0)
		{
			return 0;
		}

		// Integer math, truncated. Example: channel 255 at alpha 128 over channel 0 at alpha 255
		// gives a = 255, so 255*255*128 / (255*255) = 128.
		return (255 * foreground * foregroundAlpha + background * backgroundAlpha
				* (255 - foregroundAlpha))
				/ (255 * alpha);
	}

	/**
	 * 合并alpha
	 *
	 * @param alpha1 前景alpha
	 * @param alpha2 后景alpha
	 * @return 合并后的alpha
	 */
	public static int combineAlpha(int alpha1, int alpha2)
	{
		// This is 1 - (1 - a1)(1 - a2) on a 0..255 scale. Example: 128 and 128 give 255 -
		// 16129/255 = 255 - 63 = 192.
		return 255 - (((255 - alpha2) * (255 - alpha1)) / 255);
	}

	/**
	 * 复合颜色
	 *
	 * @param foreground 前景色
	 * @param background 后景色
	 * @return 复合后的颜色值
	 */
	public static int compositeColors(int foreground, int background)
	{
		final int bgAlpha = Color.alpha(background);
		final int fgAlpha = Color.alpha(foreground);
		final int a = combineAlpha(fgAlpha, bgAlpha);

		final int r = compositeChannel(
				Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
		final int g = compositeChannel(
				Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
		final int b = compositeChannel(
				Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);

		return Color.argb(a, r, g, b);
	}

	/**
	 * 设置alpha值
	 *
	 * @param color 原颜色值
	 * @param alpha 新alpha
	 * @return 设置alpha值后的颜色值
	 */
	public static int withAlpha(int color, int alpha)
	{
		if (alpha < 0 || alpha > 255)
		{
			throw new IllegalArgumentException("alpha must be between 0 and 255.");
		}
		// The range check keeps the shifted alpha inside the top byte. The mask drops the old
		// alpha and keeps RGB.
		return (color & 0x00ffffff) | (alpha << 24);
	}

	/**
	 * 获取颜色亮度
	 *
	 * @param color 要测量颜色
	 * @return Luminance between 0.0 and 1.0
	 */
	public static double getLuminance(int color)
	{
		// Uses the shared per-thread buffer. Y lies in 0..100, so dividing it by 100 gives
		// luminance in 0..1.
		final double[] result = getXyzBuffer();
		colorToXyz(color, result);
		// Now we just return the Y value
		return result[1] / 100;
	}

	/**
	 * 计算两个颜色之间的对比度
	 *
	 * @param foreground 前景色
	 * @param background 后景色
	 * @return 对比度
	 *
	 * @see #findMinimumAlpha(int, int, float)
	 */
	public static double contrastRatio(int foreground, int background)
	{
		// A translucent foreground is composited over the background, so the background must be
		// opaque for the result to be defined.
		if (Color.alpha(background) != 255)
		{
			throw new IllegalArgumentException("background can not be translucent: #"
					+ Integer.toHexString(background));
		}
		if (Color.alpha(foreground) < 255)
		{
			foreground = compositeColors(foreground, background);
		}

		// The 0.05 offsets follow the WCAG contrast formula. The ratio runs from 1 to 21; white on
		// black gives 1.05 / 0.05 = 21.
		double l1 = getLuminance(foreground) + 0.05;
		double l2 = getLuminance(background) + 0.05;
		return Math.max(l1, l2) / Math.min(l1, l2);
	}

	/**
	 * 计算最小alpha值，然后短暂对比度。如果是前景颜色做出任何效果，这是不可能的，返回-1。
	 *
	 * @param foreground 前景色
	 * @param background 后景色
	 * @param minContrastRatio 最小对比度
	 * @return [0-255]之间的最小alpha值.
	 *
	 * @see #contrastRatio(int, int)
	 */
	public static int findMinimumAlpha(
			int foreground, int background, float minContrastRatio)
	{
		if (Color.alpha(background) != 255)
		{
			throw new IllegalArgumentException("background can not be translucent: #"
					+ Integer.toHexString(background));
		}

		// First we'll check to see if a fully opaque color meets the minimum ratio
		foreground = withAlpha(foreground, 255);
		double testRatio = contrastRatio(foreground, background);
		// If even full opacity misses the ratio, no lower alpha can meet it, so the method returns
		// -1.
		if (testRatio < minContrastRatio)
		{
			// Fully opaque foreground does not meet the minimum contrast ratio so there's
			// no point going
			// any further
			return -1;
		}

		// Start at 0, the lowest visible alpha value
		int numIterations = 0;
		int minAlpha = 0;
		int maxAlpha = 255;

		// Binary search over alpha 0..255. The gap halves on each step, and the count caps the
		// loop at 11 tests.
		while (numIterations <= 10 && maxAlpha - minAlpha > 1)
		{
			final int testAlpha = (minAlpha + maxAlpha) / 2;
			testRatio = contrastRatio(withAlpha(foreground, testAlpha), background);
			if (testRatio < minContrastRatio)
			{
				minAlpha = testAlpha;
			} else
			{
				// maxAlpha only ever takes an alpha that met the ratio; it starts at 255, which
				// was checked above. So the returned value always passes.
				maxAlpha = testAlpha;
			}

			numIterations++;
		}

		return maxAlpha;
	}

	/**
	 * r, g and b are expected in 0..255. Writes hue [0, 360), saturation and lightness [0, 1] into
	 * outHsl[0..2].
	 */
	public static void rgbToHsl(int r, int g, int b, float[] outHsl)
	{
		final float rm = r / 255f;
		final float gm = g / 255f;
		final float bm = b / 255f;

		final float max = Math.max(rm, Math.max(gm, bm));
		final float min = Math.min(rm, Math.min(gm, bm));
		final float deltaMaxMin = max - min;

		float h, s;
		float l = (max + min) / 2f;

		if (max == min)
		{
			// Monochromatic
			h = s = 0f;
		} else
		{
			if (max == rm)
			{
				// When red is the maximum, the hue can come out negative. It is wrapped into range
				// after the scaling below.
				h = ((gm - bm) / deltaMaxMin) % 6f;
			} else if (max == gm)
			{
				h = ((bm - rm) / deltaMaxMin) + 2f;
			} else
			{
				h = ((rm - gm) / deltaMaxMin) + 4f;
			}

			// max != min here, so l is strictly between 0 and 1 and the divisor is never zero.
			s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
		}

		// Java's % keeps the sign of the dividend, so negative hues are shifted up by 360.
		h = (h * 60f) % 360f;
		if (h < 0)
		{
			h += 360f;
		}

		// Clamping absorbs float rounding just outside the documented ranges.
		outHsl[0] = clamp(h, 0f, 360f);
		outHsl[1] = clamp(s, 0f, 1f);
		outHsl[2] = clamp(l, 0f, 1f);
	}

	/**
	 * Convert the ARGB color to its HSL (hue-saturation-lightness) components.
	 * <ul>
	 * <li>outHsl[0] is Hue [0 .. 360)</li>
	 * <li>outHsl[1] is Saturation [0...1]</li>
	 * <li>outHsl[2] is Lightness [0...1]</li>
	 * </ul>
	 *
	 * @param color the ARGB color to convert. The alpha component is ignored
	 * @param outHsl 3-element array which holds the resulting HSL components
	 */
	public static void colorToHsl(int color, float[] outHsl)
	{
		rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), outHsl);
	}

	/**
	 * Convert the ARGB color to its CIE XYZ representative components.
	 *
	 * <p>The resulting XYZ representation will use the D65 illuminant and the CIE
	 * 2° Standard Observer (1931).</p>
	 *
	 * <ul>
	 * <li>outXyz[0] is X [0 ...95.047)</li>
	 * <li>outXyz[1] is Y [0...100)</li>
	 * <li>outXyz[2] is Z [0...108.883)</li>
	 * </ul>
	 *
	 * @param color the ARGB color to convert. The alpha component is ignored
	 * @param outXyz 3-element array which holds the resulting XYZ components
	 */
	public static void colorToXyz(int color, double[] outXyz)
	{
		rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
	}

	/**
	 * Convert RGB components to its CIE XYZ representative components.
	 *
	 * <p>The resulting XYZ representation will use the D65 illuminant and the CIE
	 * 2° Standard Observer (1931).</p>
	 *
	 * <ul>
	 * <li>outXyz[0] is X [0 ...95.047)</li>
	 * <li>outXyz[1] is Y [0...100)</li>
	 * <li>outXyz[2] is Z [0...108.883)</li>
	 * </ul>
	 *
	 * @param r red component value [0..255]
	 * @param g green component value [0..255]
	 * @param b blue component value [0..255]
	 * @param outXyz 3-element array which holds the resulting XYZ components
	 */
	public static void rgbToXyz(int r,
			int g,
			int b,
			double[] outXyz)
	{
		if (outXyz.length != 3)
		{
			throw new IllegalArgumentException("outXyz must have a length of 3.");
		}

		double sr = r / 255.0;
		// sRGB gamma expansion: values below 0.04045 are linear, the rest use the 2.4 power curve.
		sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
		double sg = g / 255.0;
		sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
		double sb = b / 255.0;
		sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

		// sRGB-to-XYZ (D65) matrix, scaled so that white has Y = 100.
		outXyz[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
		outXyz[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
		outXyz[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);
	}

	/**
	 * Lazily creates this thread's buffer on first use. Later calls return the same array.
	 */
	public static double[] getXyzBuffer()
	{
		double[] result = xyzCache.get();
		if (result == null)
		{
			result = new double[3];
			xyzCache.set(result);
		}
		return result;
	}

	/**
	 * NaN fails both comparisons and is returned unchanged.
	 */
	public static float clamp(float v, float min, float max)
	{
		if (v < min)
		{
			v = min;
		} else if (v > max)
		{
			v = max;
		}
		return v;
	}

}
