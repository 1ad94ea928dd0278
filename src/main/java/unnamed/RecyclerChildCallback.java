/*
 * Adapts a RecyclerView to ChildHelperCallback so that child add, remove, attach and detach calls
 * reach the view while ViewHolder state is kept in step. Removals dispatch the detach event and
 * clear animations before the view leaves. Additions dispatch attach after the view is in place.
 * Detach sets flag 256 on the holder, and attach checks and clears the temporary-detach state.
 * Hidden-state changes are forwarded to the child's holder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildCallback implements ChildHelperCallback {

    public final RecyclerView recyclerView;

    public RecyclerChildCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getChildCount() {
        return this.recyclerView.getChildCount();
    }

    @Override
    public int indexOfChild(View view) {
        return this.recyclerView.indexOfChild(view);
    }

    @Override
    public void removeViewAt(int index) {
        // The child is fetched before removal so its detach event and animation clear happen while
        // it is still a child. An index with no child skips both, and only removeViewAt runs.
        View child = this.recyclerView.getChildAt(index);
        if (child != null) {
            this.recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        this.recyclerView.removeViewAt(index);
    }

    @Override
    public void onLeavingHiddenState(View view) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            holder.onLeftHiddenState(this.recyclerView);
        }
    }

    @Override
    public void addView(View view, int index) {
        this.recyclerView.addView(view, index);
        // Attach is dispatched after addView, so listeners see the child already in the hierarchy.
        this.recyclerView.dispatchChildAttached(view);
    }

    @Override
    public void removeAllViews() {
        // The count is read once. The loop only dispatches and clears animations without removing
        // anything, so every index stays valid until removeAllViews drops them all.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            recyclerView.dispatchChildDetached(view);
            view.clearAnimation();
        }
        recyclerView.removeAllViews();
    }

    @Override
    public View getChildAt(int index) {
        return recyclerView.getChildAt(index);
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams) {
        // A view with no holder is attached without any state check.
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
        if (holder != null) {
            // Attaching a holder that is neither temporarily detached nor ignored throws.
            // Otherwise its temporary-detach flag is cleared, so a later detach of the same holder
            // passes the check.
            if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + holder + this.recyclerView.exceptionLabel());
            }
            holder.clearTmpDetachFlag();
        }
        this.recyclerView.attachViewToParent(child, index, layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View view) {
        return RecyclerView.getChildViewHolderInt(view);
    }

    @Override
    public void detachViewFromParent(int index) {
        View child = getChildAt(index);
        if (child != null) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null) {
                // Detaching a holder that is already temporarily detached and not ignored throws.
                // Otherwise flag 256 is added before the view is detached. A missing child or
                // holder skips straight to the detach.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + this.recyclerView.exceptionLabel());
                }
                holder.addFlags(256);
            }
        }
        this.recyclerView.detachViewFromParent(index);
    }

    @Override
    public void onEnteringHiddenState(View view) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            holder.onEnteredHiddenState(this.recyclerView);
        }

    }
}
