package unnamed;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Common base of the app's dialogs (resize background, save image). The subclasses build their own
 * content in onCreateView; the AppCompat dialog gives them the app theme's dialog window.
 */
public class BaseDialogFragment extends AppCompatDialogFragment {
}
