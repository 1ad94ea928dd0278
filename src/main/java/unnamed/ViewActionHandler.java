/*
 * Defines a callback that receives a view and one of several action types, each a final subclass
 * that can carry a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {
    boolean onAction(View v, ViewAction action);

    abstract class ViewAction {
        /**
         * A shared empty Bundle; extras stays null until setExtras is called.
         */
        public static final Bundle EMPTY_EXTRAS = new Bundle();
        public Bundle extras;

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }

    final class ActionSubmit extends ViewAction {
    }

    final class ActionClose extends ViewAction {
    }

    final class ActionSkip extends ViewAction {
    }

    final class ActionRetry extends ViewAction {
    }

    final class ActionCancel extends ViewAction {
    }

    final class ActionConfirm extends ViewAction {
    }

    final class ActionDismiss extends ViewAction {
    }
}
