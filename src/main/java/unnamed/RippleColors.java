/*
 * Builds ripple color lists from a base ColorStateList and inspects view state sets.
 * SUPPORTS_RIPPLE, true from API 21, selects between a two-entry list whose colors get their alpha
 * doubled and a ten-entry list over selected, pressed, hovered and focused combinations with alpha
 * unchanged. getColorForStates does the per-state lookup for both lists. ensureDefaultColor turns
 * a null list into transparent and warns on some API levels, and isEnabledAndActive tests a raw
 * state array.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public class RippleColors {
  public static final boolean SUPPORTS_RIPPLE = Build.VERSION.SDK_INT >= 21;
  public static final int[] STATE_PRESSED = {16842919};
  public static final int[] STATE_HOVERED_FOCUSED = {16843623, 16842908};
  public static final int[] STATE_FOCUSED = {16842908};
  public static final int[] STATE_HOVERED = {16843623};
  public static final int[] STATE_SELECTED_PRESSED = {16842913, 16842919};
  public static final int[] STATE_SELECTED_HOVERED_FOCUSED = {16842913, 16843623, 16842908};
  public static final int[] STATE_SELECTED_FOCUSED = {16842913, 16842908};
  public static final int[] STATE_SELECTED_HOVERED = {16842913, 16843623};
  public static final int[] STATE_SELECTED = {16842913};
  public static final int[] STATE_ENABLED_PRESSED = {16842910, 16842919};
  public static final String TAG = RippleColors.class.getSimpleName();

  public static ColorStateList createRippleColorStateList(ColorStateList clipColor) {
    if (SUPPORTS_RIPPLE) {
      // The selected entry takes the color looked up for STATE_SELECTED_PRESSED, and the catch-all
      // StateSet.NOTHING takes the color for STATE_PRESSED.
      return new ColorStateList(
          new int[][] {STATE_SELECTED, StateSet.NOTHING},
          new int[] {
            getColorForStates(clipColor, STATE_SELECTED_PRESSED),
            getColorForStates(clipColor, STATE_PRESSED)
          });
    }
    // ColorStateList uses the first spec that matches, so the specific combinations must precede
    // STATE_SELECTED and the catch-all StateSet.NOTHING; those two map to 0, fully transparent.
    return new ColorStateList(
        new int[][] {
          STATE_SELECTED_PRESSED,
          STATE_SELECTED_HOVERED_FOCUSED,
          STATE_SELECTED_FOCUSED,
          STATE_SELECTED_HOVERED,
          STATE_SELECTED,
          STATE_PRESSED,
          STATE_HOVERED_FOCUSED,
          STATE_FOCUSED,
          STATE_HOVERED,
          StateSet.NOTHING
        },
        new int[] {
          getColorForStates(clipColor, STATE_SELECTED_PRESSED),
          getColorForStates(clipColor, STATE_SELECTED_HOVERED_FOCUSED),
          getColorForStates(clipColor, STATE_SELECTED_FOCUSED),
          getColorForStates(clipColor, STATE_SELECTED_HOVERED),
          0,
          getColorForStates(clipColor, STATE_PRESSED),
          getColorForStates(clipColor, STATE_HOVERED_FOCUSED),
          getColorForStates(clipColor, STATE_FOCUSED),
          getColorForStates(clipColor, STATE_HOVERED),
          0
        });
  }

  public static ColorStateList ensureDefaultColor(ColorStateList baseColor) {
    if (baseColor != null) {
      // On API 22 to 27, a transparent default paired with a visible color for
      // STATE_ENABLED_PRESSED only logs a warning; the list is still returned unchanged.
      if (Build.VERSION.SDK_INT >= 22
          && Build.VERSION.SDK_INT <= 27
          && Color.alpha(baseColor.getDefaultColor()) == 0
          && Color.alpha(baseColor.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
      }
      return baseColor;
    }
    // A null list becomes a single transparent color instead of null.
    return ColorStateList.valueOf(0);
  }

  public static boolean isEnabledAndActive(int[] stateSet) {
    boolean enabled = false;
    boolean activated = false;
    // The result is true only if the array holds the first value of STATE_ENABLED_PRESSED and at
    // least one value from STATE_FOCUSED, STATE_PRESSED or STATE_HOVERED; STATE_ENABLED_PRESSED
    // gives true, while STATE_PRESSED alone or an empty array gives false.
    for (int state : stateSet) {
      if (state == 16842910) {
        enabled = true;
      } else if (state == 16842908 || state == 16842919 || state == 16843623) {
        activated = true;
      }
    }
    if (!enabled || !activated) {
      return false;
    }
    return true;
  }

  public static int getColorForStates(ColorStateList colorStateList, int[] stateSet) {
    // A null list yields 0; otherwise states with no match fall back to the list's default color.
    int color = colorStateList != null ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()) : 0;
    if (SUPPORTS_RIPPLE) {
      return adjustRippleAlpha(color);
    }
    return color;
  }

  // Doubles the alpha, capped at fully opaque.
  @TargetApi(21)
  public static int adjustRippleAlpha(int color) {
    // For example, alpha 100 is passed to ColorUtils2.withAlpha as 200, and alpha 200 as 255.
    return ColorUtils2.withAlpha(color, Math.min(Color.alpha(color) * 2, 255));
  }
}
