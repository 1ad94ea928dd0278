/*
 * Applies the theme for the switch's new checked state, then recreates the home activity so it is
 * rebuilt under that theme.
 */
package unnamed;

import android.widget.CompoundButton;

import com.next.atextxt.ui.home.HomeActivity;

public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeActivity activity;

    public ThemeSwitchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        AppThemeApplier.apply(isChecked);
        activity.recreate();
    }

}
