/*
 * Detects whether high-contrast text is on and, if so, switches off the state flags of this
 * process's AccessibilityManager, reaching hidden members through reflection.
 * checkHighTextContrast is the entry point: it returns early unless ClipboardHelper.isSupported()
 * is true, then asks isHighTextContrastMode, and calls disableHighTextContrast only when that
 * answers true. Each reflective step catches its own exceptions. It logs them through ErrorLogger
 * and an analytics event that carries the exception message, then falls back to false or to a
 * default flag value, so these exceptions never reach the caller. Two static helpers check a
 * StaticLayout's line breaks and scan a string for symbol code points.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.StaticLayout;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AccessibilityHelper {
	public static boolean isHighTextContrastMode(Activity activity){
		try {
			AccessibilityManager manager =
					(AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);

			// getDeclaredMethod searches only the manager's own runtime class, not its
			// superclasses, so a platform whose manager lacks this method throws
			// NoSuchMethodException here and the catch returns false.
			Method m = manager.getClass().getDeclaredMethod("isHighTextContrastEnabled");
			m.setAccessible(true);
			// invoke boxes the primitive boolean result, so the cast and unboxing give the setting
			// directly.
			return (Boolean) m.invoke(manager);
		} catch (Exception e) {
			ErrorLogger.logError("isHighTextContrastMode()", e);
			AnalyticsEvents.logRawEvent( "a_htc_er_enabled_" + e.getMessage());
			return false;
		}
	}

	public static void disableHighTextContrast(Activity activity){
		try {
			AccessibilityManager am =
					(AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);


			// The mask passed to setStateLocked is built only from flags whose features report
			// enabled, so any state bit not named below is left out of it; with accessibility on
			// and touch exploration off it is just the first flag.
			int stateToDisable = 0;
			if (am.isEnabled()) {
				int STATE_FLAG_ACCESSIBILITY_ENABLED;
				try {
					Field fi1 = am.getClass().getDeclaredField("STATE_FLAG_ACCESSIBILITY_ENABLED");
					fi1.setAccessible(true);
					STATE_FLAG_ACCESSIBILITY_ENABLED = fi1.getInt(am);
				} catch (Exception e) {
					ErrorLogger.logError("disableHighTextContrastMode() F1", e);
					AnalyticsEvents.logRawEvent( "a_htc_er_disableF1_" + e.getMessage());
					// If the hidden constant cannot be read, this fallback keeps the mask usable
					// instead of abandoning the whole method.
					STATE_FLAG_ACCESSIBILITY_ENABLED = 1;
				}
				// 0x00000001; //see AccessibilityManager#STATE_FLAG_ACCESSIBILITY_ENABLED
				stateToDisable |= STATE_FLAG_ACCESSIBILITY_ENABLED;
			}
			if (am.isTouchExplorationEnabled()) {

				int STATE_FLAG_TOUCH_EXPLORATION_ENABLED;
				try {
					Field fi2 = am.getClass().getDeclaredField("STATE_FLAG_TOUCH_EXPLORATION_ENABLED");
					fi2.setAccessible(true);
					STATE_FLAG_TOUCH_EXPLORATION_ENABLED = fi2.getInt(am);
				} catch (Exception e) {
					ErrorLogger.logError("disableHighTextContrastMode() F2", e);
					AnalyticsEvents.logRawEvent( "a_htc_er_disableF2_" + e.getMessage());
					// Same fallback as above; with both features on and both fallbacks used, the
					// mask becomes 1 | 2 = 3.
					STATE_FLAG_TOUCH_EXPLORATION_ENABLED = 2;
				}
				// 0x00000002; //see AccessibilityManager#STATE_FLAG_TOUCH_EXPLORATION_ENABLED
				stateToDisable |= STATE_FLAG_TOUCH_EXPLORATION_ENABLED;
			}
			// setStateLocked receives the whole mask as the new state; if the method is missing,
			// the outer catch reports it and the success event below is skipped.
			Method m = am.getClass().getDeclaredMethod("setStateLocked", int.class);
			m.setAccessible(true);
			m.invoke(am, stateToDisable);

			// Reached only when the reflective call returned without throwing.
			AnalyticsEvents.logRawEvent( "a_htc_disableSuccess");
		} catch (Exception e) {
			ErrorLogger.logError("disableHighTextContrastMode()", e);
			AnalyticsEvents.logRawEvent( "a_htc_er_disable_" + e.getMessage());
		}
	}

	public static boolean isLollipopOrLater(){
		// True on API level 21 and above.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
	}

	public static void checkHighTextContrast(Activity activity) {
		// This check sits outside the try and returns before any reflection when support is
		// reported as false.
		if (!ClipboardHelper.isSupported()) {
			return;
		}
		try {
			if (isHighTextContrastMode(activity)) {
				AnalyticsEvents.logRawEvent( "a_htc_Enabled");

				disableHighTextContrast(activity);
			}
		} catch (Exception e) {
			ErrorLogger.logError("checkHighTextContrast()", e);
			AnalyticsEvents.logRawEvent( "a_htc_er_check_" + e.getMessage());
		}
	}

	/**
	 * Returns false at the first line that spans more than one char or whose end offset lies
	 * beyond the text, and true otherwise, including for a layout with zero lines or lines of
	 * length zero. Length counts UTF-16 chars, so a line holding one surrogate-pair character has
	 * length 2 and gives false.
	 */
	public static boolean isSingleCharPerLine(StaticLayout layout) {
		CharSequence text = layout.getText();
		for (int i=0; i<layout.getLineCount(); i++) {
			int end = layout.getLineEnd(i);
			if (end>text.length()) return false;
			CharSequence subSequence = text.subSequence(layout.getLineStart(i), end);
			if (subSequence.length()>1) return false;
		}
		return true;
	}

	/**
	 * Steps through the string by code point, so a supplementary character is classified as a
	 * whole rather than as two surrogate halves; returns true at the first OTHER_SYMBOL, and false
	 * for null or empty input.
	 */
	public static boolean containsOtherSymbol(String text) {
		if (text==null) return false;
		for (int offset=0; offset<text.length();) {
			int codepoint = text.codePointAt(offset);
			if (Character.getType(codepoint)==Character.OTHER_SYMBOL) return true ;
			// charCount is 2 for supplementary code points, which keeps offset on a code point
			// boundary.
			offset += Character.charCount(codepoint);
		}

		return false;
	}
}
