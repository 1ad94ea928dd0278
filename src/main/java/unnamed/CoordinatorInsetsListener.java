/*
 * Hands window insets applied to any view straight to the coordinator layout's b method and
 * returns its result; the view argument is ignored.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class CoordinatorInsetsListener implements OnApplyWindowInsetsListener {
    public final CoordinatorLayout layout;

    public CoordinatorInsetsListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return this.layout.b(insets);
    }
}
