/*
 * A clip-free FrameLayout bound to a host ViewGroup that holds bh views ordered by where each bh's
 * c view sits in the hierarchy. It stores itself as the host's ghost_view_holder tag so getHolder
 * finds it, and registers through Jh.a(host).a(this). New children are placed by binary search
 * over root-first ancestor chains; when the last child goes, the tag is cleared, the registration
 * undone and later adds or refreshes throw.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class GhostViewHolder extends FrameLayout {

    public ViewGroup host;
    public boolean attached;

    public GhostViewHolder(ViewGroup host) {
        super(host.getContext());
        setClipChildren(false);
        this.host = host;
        this.host.setTag(R.id.ghost_view_holder, this);
        Jh.a(this.host).a(this);
        attached = true;
    }

    public static GhostViewHolder getHolder(ViewGroup host) {
        return (GhostViewHolder) host.getTag(R.id.ghost_view_holder);
    }

    @Override
    public void onViewAdded(View child) {
        if (!attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }

        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Covers both the removed child still being counted as the only child and no children
        // remaining at all.
        if (getChildCount() == 1 && getChildAt(0) == child || getChildCount() == 0) {
            host.setTag(R.id.ghost_view_holder, null);
            Jh.a(host).b(this);
            attached = false;
        }
    }

    public void refresh() {
        if (!attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }
        // Undoes and repeats the registration with the same calls onViewRemoved and the
        // constructor use.
        Jh.a(host).b(this);
        Jh.a(host).a(this);
    }

    public void addGhost(bh ghostView) {
        ArrayList<View> ancestors = new ArrayList<>();
        collectAncestors(ghostView.c, ancestors);
        int childIndex = findInsertIndex(ancestors);
        // An index equal to the child count appends the ghost at the end.
        if (childIndex < 0 || childIndex >= getChildCount()) {
            addView(ghostView);
        } else {
            addView(ghostView, childIndex);
        }
    }

    /**
     * Binary search that assumes the children are already in order: while the new chain orders at
     * or after a child's chain, low moves right. With 3 children the result lies in 0..3, and 3
     * means append. The scratch list is cleared each round because collectAncestors only appends.
     */
    public final int findInsertIndex(ArrayList<View> newAncestors) {
        ArrayList<View> ancestors = new ArrayList<>();
        int low = 0;
        int high = getChildCount() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            bh ghostView = (bh) getChildAt(mid);
            collectAncestors(ghostView.c, ancestors);
            if (isOrderedSame(newAncestors, ancestors)) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
            ancestors.clear();
        }
        return low;
    }

    /**
     * True when either chain is empty or the two start at different roots. Otherwise the first
     * differing entries share a parent, since all earlier entries match, and isBeneath decides. If
     * one chain is a prefix of the other, the result is true only when right is the shorter or
     * equal one.
     */
    public static boolean isOrderedSame(ArrayList<View> left, ArrayList<View> right) {
        if (left.isEmpty() || right.isEmpty() ||
                left.get(0) != right.get(0)) {
            return true;
        }
        final int minSize = Math.min(left.size(), right.size());
        for (int i = 1; i < minSize; i++) {
            View leftView = left.get(i);
            View rightView = right.get(i);
            if (leftView != rightView) {
                return isBeneath(leftView, rightView);
            }
        }
        // At the end of at least one of the lists, no views conflict
        return right.size() == minSize;
    }

    /**
     * Recurses before adding, so the list runs root first: for root > A > B it yields [root, A,
     * B]. The climb stops at the first parent that is not a ViewGroup.
     */
    public static void collectAncestors(View view, ArrayList<View> ancestors) {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            collectAncestors((View) parent, ancestors);
        }
        ancestors.add(view);
    }

    /**
     * Requires view's parent to be a ViewGroup that also holds otherView. From Lollipop on,
     * differing Z values decide, higher Z giving true; otherwise children are scanned in the order
     * given by Jh.a(parent, i), and meeting view first gives false, otherView first true, neither
     * true.
     */
    public static boolean isBeneath(View view, View otherView) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int childCount = parent.getChildCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view.getZ() != otherView.getZ()) {
            return view.getZ() > otherView.getZ();
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(Jh.a(parent, i));
                if (child == view) {
                    return false;
                } else if (child == otherView) {
                    return true;
                }
            }
        }
        return true;
    }
}
