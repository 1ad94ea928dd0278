package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues each animateX call in a pending list, and runPendingAnimations starts them all together.
 * Delayed groups live in the batch lists and running ones in the animation lists, and isRunning
 * checks every list.
 */
public class RecyclerItemAnimator extends SimpleItemAnimator {

    /**
     * Created once and shared by all instances. Every animated view gets it, because a view's
     * ViewPropertyAnimator keeps whatever interpolator it last had.
     */
    public static TimeInterpolator sharedInterpolator;
    /**
     * Holds holders queued by animateRemove. runPendingAnimations fades these out first.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList();
    /**
     * Holds holders queued by animateAdd. runPendingAnimations fades these in last.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList();
    public ArrayList<MoveInfo> pendingMoves = new ArrayList();
    public ArrayList<ChangeInfo> pendingChanges = new ArrayList();
    /**
     * Holds added holders whose fade-in has been posted with a delay. endAnimation and
     * endAnimations use it to find them before the delay runs out.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> removalBatches = new ArrayList();
    public ArrayList<ArrayList<MoveInfo>> moveBatches = new ArrayList();
    public ArrayList<ArrayList<ChangeInfo>> changeBatches = new ArrayList();
    /**
     * Holders with a running animator are kept in these lists until their end listener removes
     * them.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList();
    public ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList();
    public ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList();
    public ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList();

    /**
     * Queues a fade-in of the given added item.
     *
     * @param holder The item that is being added.
     * @return true, as a later call to {@link #runPendingAnimations()} is requested.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation first, so a holder never has two animations at once.
        prepareForAnimation(holder);
        // Starts invisible so the item does not flash before its fade-in begins.
        holder.itemView.setAlpha(0);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * Queues a fade-out of the given removed item.
     *
     * @param holder The item that is being removed.
     * @return true, as a later call to {@link #runPendingAnimations()} is requested.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Alpha is left as is, and the fade-out starts from the current value.
        prepareForAnimation(holder);
        pendingAdditions.add(holder);
        return true;
    }

    /**
     * Queues a move of the given item from the given start position to the given end position.
     *
     * @param holder The item that is being moved.
     * @param fromX  The X position at the beginning of the animation.
     * @param fromY  The Y position at the beginning of the animation.
     * @param toX    The X position at the end of the animation.
     * @param toY    The Y position at the end of the animation.
     * @return true if a later call to {@link #runPendingAnimations()} is requested,
     *         false if the item does not move.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
                               int toX, int toY) {
        View view = holder.itemView;
        // Adds the current translation, so an interrupted move continues from where the view is
        // drawn. For example, layout x 100 with translationX -20 gives fromX 80, and toX 100 then
        // gives deltaX 20.
        fromX += (int) view.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();
        // Runs after the translation is read, because ending a queued move resets the translation
        // to 0.
        prepareForAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With nothing to move, the holder is reported finished at once. Returning false tells
        // RecyclerView that no runPendingAnimations call is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Negative delta draws the view at its old spot. runMoveAnimation then animates the
            // translation to 0, which is the new layout position.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Queues a change between the given view holders. If both are the same instance,
     * the change is animated as a move.
     *
     * @param oldHolder The holder before the change.
     * @param newHolder The holder after the change.
     * @param fromX     The left value of the view holder before the animation started.
     * @param fromY     The top value of the view holder before the animation started.
     * @param toX       The left value of the view holder after the animation ends.
     * @param toY       The top value of the view holder after the animation ends.
     * @return true if a later call to {@link #runPendingAnimations()} is requested, false otherwise.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // These are read before prepareForAnimation and restored after it, since ending an earlier
        // animation can reset them.
        final float translationX = oldHolder.itemView.getTranslationX();
        final float translationY = oldHolder.itemView.getTranslationY();
        final float alpha = oldHolder.itemView.getAlpha();
        prepareForAnimation(oldHolder);
        // Subtracts the old view's current translation, like the fromX adjustment in animateMove.
        int deltaX = (int) (toX - fromX - translationX);
        int deltaY = (int) (toY - fromY - translationY);
        // recover prev translation state after ending animation
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        // newHolder may be null. In that case only the old view moves and fades out.
        if (newHolder != null) {
            // carry over translation values
            prepareForAnimation(newHolder);
            // The new view starts invisible at the old view's place, then slides to 0 while fading
            // in.
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * A pending move of a holder from one position to another.
     */
    private static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * A pending change between an old and a new view holder.
     */
    private static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        @Override
        public String toString() {
            return "ChangeInfo{"
                + "oldHolder=" + oldHolder
                + ", newHolder=" + newHolder
                + ", fromX=" + fromX
                + ", fromY=" + fromY
                + ", toX=" + toX
                + ", toY=" + toY
                + '}';
        }

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Runs the queued removals, moves, changes and additions. Moves and changes wait for the
     * removals; additions wait for all of them.
     */
    @Override
    public void runPendingAnimations() {
        // Each group is tested before any list is cleared, because the flags decide the delays
        // below.
        boolean removalsPending = !pendingAdditions.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingRemovals.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // nothing to animate
            return;
        }
        // First, remove stuff
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            runRemoveAnimation(holder);
        }
        pendingAdditions.clear();
        // Next, move stuff
        if (movesPending) {
            // Copies the moves into their own batch and clears the pending list, so calls made
            // during the delay start a new batch. The batch is registered so that endAnimation can
            // cancel it before it runs.
            final ArrayList<MoveInfo> moves = new ArrayList();
            moves.addAll(pendingMoves);
            moveBatches.add(moves);
            pendingMoves.clear();
            Runnable mover = () -> {
                for (MoveInfo moveInfo : moves) {
                    runMoveAnimation(moveInfo.holder, moveInfo.fromX, moveInfo.fromY,
                            moveInfo.toX, moveInfo.toY);
                }
                moves.clear();
                moveBatches.remove(moves);
            };
            if (removalsPending) {
                // Waits for the removals to finish. The first holder's view only hosts the posted
                // runnable, and the batch is known to be non-empty.
                ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, this.getRemoveDuration());
            } else {
                mover.run();
            }
        }
        // Next, change stuff, to run in parallel with move animations
        if (changesPending) {
            final ArrayList<ChangeInfo> changes = new ArrayList();
            changes.addAll(pendingChanges);
            changeBatches.add(changes);
            pendingChanges.clear();
            Runnable changer = () -> {
                for (ChangeInfo change : changes) {
                    runChangeAnimation(change);
                }
                changes.clear();
                changeBatches.remove(changes);
            };
            if (removalsPending) {
                RecyclerView.ViewHolder holder = changes.get(0).oldHolder;
                ViewCompat.postOnAnimationDelayed(holder.itemView, changer, this.getRemoveDuration());
            } else {
                changer.run();
            }
        }
        // Next, add stuff
        if (additionsPending) {
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList();
            additions.addAll(pendingRemovals);
            removalBatches.add(additions);
            pendingRemovals.clear();
            Runnable adder = () -> {
                for (RecyclerView.ViewHolder holder : additions) {
                    runAddAnimation(holder);
                }
                additions.clear();
                removalBatches.remove(additions);
            };
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? this.getRemoveDuration() : 0;
                long moveDuration = movesPending ? this.getMoveDuration() : 0;
                long changeDuration = changesPending ? this.getChangeDuration() : 0;
                // Additions wait for the removals plus the longer of moves and changes. With
                // remove 120, move 250 and change 200, the delay is 120 + 250 = 370.
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                View view = additions.get(0).itemView;
                ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
            } else {
                adder.run();
            }
        }
    }

    /**
     * Non-empty payloads keep the same holder, so animateChange gets oldHolder == newHolder and
     * runs a move.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    public void endAnimation(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Cancelling runs the listeners' cancel and end callbacks, which dispatch finished and
        // drop the holder from the running lists.
        view.animate().cancel();
        // Iterates backwards so that removing by index does not skip entries.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            final MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == holder) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimationsFor(pendingChanges, holder);
        // A removed holder that never started fading is made visible again before being reported
        // finished.
        if (pendingAdditions.remove(holder)) {
            view.setAlpha(1);
            dispatchRemoveFinished(holder);
        }
        if (pendingRemovals.remove(holder)) {
            view.setAlpha(1);
            dispatchAddFinished(holder);
        }
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changeBatches.get(i);
            endChangeAnimationsFor(changes, holder);
            if (changes.isEmpty()) {
                changeBatches.remove(i);
            }
        }
        for (int i = moveBatches.size() - 1; i >= 0; --i) {
            final ArrayList<MoveInfo> moves = moveBatches.get(i);
            for (int j = moves.size() - 1; j >= 0; --j) {
                final MoveInfo moveChange = moves.get(j);
                if (moveChange.holder == holder) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        moveBatches.remove(i);
                    }
                    // A holder is in a batch at most once, because prepareForAnimation ends its
                    // earlier animation before it is queued again.
                    break;
                }
            }
        }
        // Added items can be cancelled instantly
        for (int i = removalBatches.size() - 1; i >= 0; i--) {
            final ArrayList<RecyclerView.ViewHolder> additions = removalBatches.get(i);
            if (additions.remove(holder)) {
                view.setAlpha(1);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    removalBatches.remove(i);
                }
            }
        }
        removeAnimations.remove(holder);
        addAnimations.remove(holder);
        changeAnimations.remove(holder);
        moveAnimations.remove(holder);
        // Notifies listeners only if nothing else is still pending or running.
        this.dispatchFinishedIfDone();
    }

    /**
     * Checks whether there are pending or running animations.
     *
     * @return true if there are some pending or running animations, false otherwise.
     */
    @Override
    public boolean isRunning() {
        return (!pendingRemovals.isEmpty()
            || !pendingChanges.isEmpty()
            || !pendingMoves.isEmpty()
            || !pendingAdditions.isEmpty()
            || !moveAnimations.isEmpty()
            || !removeAnimations.isEmpty()
            || !addAnimations.isEmpty()
            || !changeAnimations.isEmpty()
            || !moveBatches.isEmpty()
            || !removalBatches.isEmpty()
            || !changeBatches.isEmpty());
    }

    @Override
    public void endAnimations() {
        int count = pendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            dispatchRemoveFinished(item);
            pendingAdditions.remove(i);
        }
        count = pendingRemovals.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            pendingRemovals.remove(i);
        }
        count = pendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            endChangeAnimation(pendingChanges.get(i));
        }
        pendingChanges.clear();
        // Once the pending lists are flushed, nothing running means there are no batches or
        // animators left to end.
        if (!isRunning()) {
            return;
        }
        int listCount = moveBatches.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = moveBatches.get(i);
            count = moves.size();
            for (int j = count - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                RecyclerView.ViewHolder item = moveInfo.holder;
                View view = item.itemView;
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    moveBatches.remove(moves);
                }
            }
        }
        listCount = removalBatches.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = removalBatches.get(i);
            count = additions.size();
            for (int j = count - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                View view = item.itemView;
                view.setAlpha(1);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    removalBatches.remove(additions);
                }
            }
        }
        listCount = changeBatches.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changeBatches.get(i);
            count = changes.size();
            for (int j = count - 1; j >= 0; j--) {
                endChangeAnimation(changes.get(j));
                if (changes.isEmpty()) {
                    changeBatches.remove(changes);
                }
            }
        }
        // Cancelling fires the end listeners, which remove holders from these lists as they go.
        // This is why the loop in cancelAnimations runs from the end.
        cancelAnimations(removeAnimations);
        cancelAnimations(moveAnimations);
        cancelAnimations(addAnimations);
        cancelAnimations(changeAnimations);
        dispatchAnimationsFinished();
    }

    /**
     * If there are no pending or running animations, calls {@link #dispatchAnimationsFinished()}
     * to notify any listeners.
     */
    public void dispatchFinishedIfDone() {
        if (!this.isRunning()) {
            this.dispatchAnimationsFinished();
        }
    }

    /**
     * Run a remove animation on the given ViewHolder.
     *
     * @param holder The ViewHolder being removed.
     */
    public final void runRemoveAnimation(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimator animation = holder.itemView.animate();
        this.removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                // Restores alpha so the view is visible when RecyclerView reuses it.
                holder.itemView.setAlpha(1);
                dispatchRemoveFinished(holder);
                removeAnimations.remove(holder);
                dispatchFinishedIfDone();
            }
        }).start();
    }

    /**
     * Run a move animation on the given ViewHolder.
     *
     * @param holder The ViewHolder being moved.
     * @param fromX  The starting X position
     * @param fromY  The starting Y position
     * @param toX    The ending X position
     * @param toY    The ending Y position
     */
    public void runMoveAnimation(RecyclerView.ViewHolder holder, int fromX, int fromY,
                                  int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        // Only axes that actually move are animated and reset. view.animate() returns the same
        // animator each time, so these settings add up.
        if (deltaX != 0) {
            view.animate().translationX(0);
        }
        if (deltaY != 0) {
            view.animate().translationY(0);
        }
        final ViewPropertyAnimator animation = view.animate();
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // On cancel the view snaps to its layout position on the moved axes.
                if (deltaX != 0) {
                    view.setTranslationX(0);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedIfDone();
            }
        }).start();
    }

    /**
     * Run a change animation: the old view fades out towards the new position while the new
     * view fades in.
     *
     * @param info The change to animate.
     */
    public void runChangeAnimation(final ChangeInfo info) {
        final RecyclerView.ViewHolder newHolder = info.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        final RecyclerView.ViewHolder holder = info.oldHolder;
        final View view = holder != null ? holder.itemView : null;
        if (view != null) {
            final ViewPropertyAnimator oldViewAnimation = view.animate().setDuration(
                getChangeDuration());
            changeAnimations.add(info.oldHolder);
            // The old view slides by the full layout offset toward the new position while fading
            // to 0.
            oldViewAnimation.translationX(info.toX - info.fromX);
            oldViewAnimation.translationY(info.toY - info.fromY);
            oldViewAnimation.alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchChangeStarting(info.oldHolder, true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    oldViewAnimation.setListener(null);
                    // Resets the view so it is visible and untranslated when reused.
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(info.oldHolder, true);
                    changeAnimations.remove(info.oldHolder);
                    dispatchFinishedIfDone();
                }
            }).start();
        }
        if (newView != null) {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(info.newHolder);
            // The new view goes from the offset set in animateChange to 0 and from alpha 0 to 1.
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).
                alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchChangeStarting(info.newHolder, false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    newViewAnimation.setListener(null);
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    dispatchChangeFinished(info.newHolder, false);
                    changeAnimations.remove(info.newHolder);
                    dispatchFinishedIfDone();
                }
            }).start();
        }
    }

    /**
     * Ends the change for both holders of the given change, if they are still set.
     */
    public final void endChangeAnimation(ChangeInfo info) {
        // A null holder was already cleared by endAnimation.
        if (info.oldHolder != null) {
            clearOldOrNewHolder(info, info.oldHolder);
        }
        if (info.newHolder != null) {
            clearOldOrNewHolder(info, info.newHolder);
        }
    }

    public final void endChangeAnimationsFor(List<ChangeInfo> list, RecyclerView.ViewHolder item) {
        for (int i = list.size() - 1; i >= 0; --i) {
            ChangeInfo changeInfo = list.get(i);
            if (!clearOldOrNewHolder(changeInfo, item)) {
                continue;
            }
            // A change is dropped from the list only once both of its holders are cleared.
            if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                list.remove(changeInfo);
            }
        }
    }

    /**
     * Detaches the given holder from the change, resets its view and reports the change as finished.
     *
     * @return false if the holder is not part of the change.
     */
    public final boolean clearOldOrNewHolder(ChangeInfo info, RecyclerView.ViewHolder holder) {
        boolean oldHolder = false;
        // newHolder is matched first. A true result means the holder was the old one.
        if (info.newHolder == holder) {
            info.newHolder = null;
        } else if (info.oldHolder == holder) {
            info.oldHolder = null;
            oldHolder = true;
        } else {
            return false;
        }
        holder.itemView.setAlpha(1);
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        dispatchChangeFinished(holder, oldHolder);
        return true;
    }

    public final void prepareForAnimation(RecyclerView.ViewHolder holder) {
        if (sharedInterpolator == null) {
            sharedInterpolator = new ValueAnimator().getInterpolator();
        }
        // Set on every call so a recycled view never keeps an interpolator left by other code.
        holder.itemView.animate().setInterpolator(sharedInterpolator);
        endAnimation(holder);
    }

    public void cancelAnimations(List<RecyclerView.ViewHolder> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Run a fade-in animation on the given added ViewHolder.
     *
     * @param holder The ViewHolder being added.
     */
    public void runAddAnimation(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.alpha(1).setDuration(getAddDuration()).
            setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    dispatchAddStarting(holder);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animation.setListener(null);
                    // Alpha is forced to 1 because the end callback also runs after a cancel
                    // mid-fade.
                    view.setAlpha(1);
                    dispatchAddFinished(holder);
                    addAnimations.remove(holder);
                    dispatchFinishedIfDone();
                }
            }).start();
    }
}
