/*
 * Adapts RecyclerView.ItemAnimator's layout-info callbacks to four abstract animations, add,
 * remove, move and change, that take plain left and top coordinates. The overridden a, b and c
 * methods compare pre- and post-layout positions to pick one, or finish a move at once when
 * nothing moved. Subclasses report progress through the final dispatch methods, which run the
 * overridable hooks and, for finished events, also call c(item).
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {


    /**
     * Read only by b(viewHolder); defaults to true.
     */
    public boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }


    @Override
    public boolean b(RecyclerView.ViewHolder viewHolder) {
        // True when change animations are switched off or the holder is invalid; with the default
        // flag only invalid holders give true.
        return !supportsChangeAnimations || viewHolder.isInvalid();
    }


    /**
     * Fires a move only when left or top changed; e.g. pre (0,100) and post (0,220) call
     * animateMove(holder, 0, 100, 0, 220), while equal positions finish the move at once and
     * return false.
     */
    @Override
    public boolean c(RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                     RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        if (preLayoutInfo.left != postLayoutInfo.left
                || preLayoutInfo.top != postLayoutInfo.top) {
            return animateMove(viewHolder,
                    preLayoutInfo.left, preLayoutInfo.top,
                    postLayoutInfo.left, postLayoutInfo.top);
        }
        dispatchMoveFinished(viewHolder);
        return false;
    }


    /**
     * preLayoutInfo may be null here, and postLayoutInfo is read only after that check passes;
     * with no pre-layout info, or no position change, the holder is animated as an add.
     */
    @Override
    public boolean a(RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                     RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        if (preLayoutInfo != null
                && (preLayoutInfo.left != postLayoutInfo.left
                || preLayoutInfo.top != postLayoutInfo.top)) {
            return animateMove(viewHolder,
                    preLayoutInfo.left, preLayoutInfo.top,
                    postLayoutInfo.left, postLayoutInfo.top);
        }

        return animateAdd(viewHolder);
    }


    /**
     * Here it is postLayoutInfo that may be null, and the view's current left and top then stand
     * in as the target. A removed holder, or one whose position did not change, goes to
     * animateRemove; otherwise it is a move.
     */
    @Override
    public boolean b(RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                     RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        int fromLeft = preLayoutInfo.left;
        int fromTop = preLayoutInfo.top;
        View view = viewHolder.itemView;
        int toLeft = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
        int toTop = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;
        if (viewHolder.isRemoved()
                || (fromLeft == toLeft && fromTop == toTop)) {
            return animateRemove(viewHolder);
        }

        // Lays the view out at the target position with its current width and height before
        // animateMove starts from the old coordinates.
        view.layout(toLeft, toTop,
                toLeft + view.getWidth(), toTop + view.getHeight());
        return animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
    }


    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                 RecyclerView.ViewHolder newHolder,
                                 RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                 RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        int fromLeft = preLayoutInfo.left;
        int fromTop = preLayoutInfo.top;
        int toLeft;
        int toTop;
        // When the new holder is ignored, the target equals the start, so animateChange receives
        // no position delta.
        if (newHolder.shouldIgnore()) {
            toLeft = preLayoutInfo.left;
            toTop = preLayoutInfo.top;
        } else {
            toLeft = postLayoutInfo.left;
            toTop = postLayoutInfo.top;
        }
        return animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }


    /**
     * The abstract animations get positions already taken from the layout info; their boolean
     * result is returned by the callers above unchanged.
     */
    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);


    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);


    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
                                        int toX, int toY);


    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                          RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop);


    /**
     * The starting and finished hooks are empty by default and run only through the matching
     * dispatch methods below.
     */
    public void onAddFinished(RecyclerView.ViewHolder item) {
    }


    public void onAddStarting(RecyclerView.ViewHolder item) {
    }


    public void onRemoveFinished(RecyclerView.ViewHolder item) {
    }


    public void onRemoveStarting(RecyclerView.ViewHolder item) {
    }


    public void onMoveFinished(RecyclerView.ViewHolder item) {
    }


    public void onMoveStarting(RecyclerView.ViewHolder item) {
    }


    public final void dispatchAddStarting(RecyclerView.ViewHolder item) {
        onAddStarting(item);
    }


    /**
     * Finished events run the subclass hook first and then c(item); starting events call only the
     * hook.
     */
    public final void dispatchAddFinished(RecyclerView.ViewHolder item) {
        onAddFinished(item);
        c(item);
    }


    public final void dispatchRemoveStarting(RecyclerView.ViewHolder item) {
        onRemoveStarting(item);
    }


    public final void dispatchRemoveFinished(RecyclerView.ViewHolder item) {
        onRemoveFinished(item);
        c(item);
    }


    public final void dispatchMoveStarting(RecyclerView.ViewHolder item) {
        onMoveStarting(item);
    }


    public final void dispatchMoveFinished(RecyclerView.ViewHolder item) {
        onMoveFinished(item);
        c(item);
    }


    public void onChangeStarted(RecyclerView.ViewHolder item,
                                boolean isOldItem) {
    }


    public void onChangeCompleted(RecyclerView.ViewHolder item,
                                  boolean isOldItem) {
    }


    public final void dispatchChangeStarted(RecyclerView.ViewHolder item, boolean isOldItem) {
        onChangeStarted(item, isOldItem);
    }


    /**
     * Same order for changes: onChangeCompleted with isOldItem passed through, then c(item).
     */
    public final void dispatchChangeCompleted(RecyclerView.ViewHolder item, boolean isOldItem) {
        onChangeCompleted(item, isOldItem);
        c(item);
    }
}
