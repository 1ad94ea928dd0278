/*
 * A button that tints its compound drawables with a color taken from the current theme. The
 * int-resource overload loads each drawable through AppCompatResources and passes them to the
 * Drawable overload. TextView's intrinsic-bounds setter then ends in setCompoundDrawables, where
 * each non-null drawable is tinted before reaching the superclass.
 */
package com.next.atextxt.ui.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.next.atextxt.R;

import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.TintResolver;

public class ThemeButton extends AppCompatButton {

    /**
     * Holds a color resource id from TintResolver. A value of zero or less means no tint is
     * applied.
     */
    public int themeColorIndex;

    public ThemeButton(Context context) {
        this(context, null);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public ThemeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeColorIndex = TintResolver.getThemeColorRes(getContext());
    }

    public final Drawable getThemeDrawable(int resId) {
        return AppCompatResources.getDrawable(getContext(), resId);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // A resource id of zero means no drawable on that side, as in the framework's own method.
        Drawable l = left != 0 ? getThemeDrawable(left) : null;
        Drawable t = top != 0 ? getThemeDrawable(top) : null;
        Drawable r = right != 0 ? getThemeDrawable(right) : null;
        Drawable b = bottom != 0 ? getThemeDrawable(bottom) : null;

        setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
    }

    public final void applyThemeTint(Drawable d) {
        // Tinting changes the given drawable in place, so the same objects are then handed to the
        // superclass.
        if (d != null && themeColorIndex > 0) {
            ColorUtils.tintDrawable(d, ColorUtils.getColor(getContext(), themeColorIndex));
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // may run from the super constructor before the color is resolved
        if (themeColorIndex <= 0) {
            // The constructor's assignment has not run yet at this point, so the color is resolved
            // here on first need.
            themeColorIndex = TintResolver.getThemeColorRes(getContext());
        }

        applyThemeTint(left);
        applyThemeTint(top);
        applyThemeTint(right);
        applyThemeTint(bottom);

        super.setCompoundDrawables(left, top, right, bottom);
    }

}
