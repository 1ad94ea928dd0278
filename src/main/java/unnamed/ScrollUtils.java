package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a horizontal/vertical list so the item at a position is fully visible together with its
 * neighbour, so the user sees that the list goes on.
 */
public class ScrollUtils {

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstCompletelyVisibleItemPosition();
        int last = linear.findLastCompletelyVisibleItemPosition();
        int count = adapter.getItemCount();

        // Near the start edge: bring the previous item in; near the end edge: the next one.
        int target = position;
        if (first == RecyclerView.NO_POSITION || position <= first) {
            target = Math.max(0, position - 1);
        } else if (position >= last) {
            target = Math.min(count - 1, position + 1);
        }
        if (target >= 0 && target < count) {
            recyclerView.smoothScrollToPosition(target);
        }
    }
}
