/*
 * Keeps two sets of lists: pending holders queued by the animate* calls, and running holders whose
 * ViewPropertyAnimator has started. Each end listener removes its holder from its running list,
 * reports the holder finished, then calls dispatchFinishedWhenDone. That call reports the whole
 * batch done only once isRunning finds every list empty. endAnimation finishes one holder and
 * endAllAnimations finishes all. Both put views back to full alpha and zero translation, then
 * report them finished. resetAnimation must run before a holder is queued, so any earlier
 * animation on that view ends first.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that fades removed items out, slides moved items to their new place, cross-fades
 * changed items and fades added items in. The animate* calls only queue the work;
 * runPendingAnimations starts it: removals first, then moves and changes, then additions.
 */
public class BaseItemAnimator extends ItemAnimatorBase {
    /**
     * Static and set lazily in resetAnimation, so every instance shares the interpolator taken
     * from a fresh ValueAnimator.
     */
    public static TimeInterpolator defaultInterpolator;

    /**
     * The four pending lists are filled by the animate* methods and emptied by
     * runPendingAnimations or the end methods.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> basePendingAdditions = new ArrayList<>();
    public final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Each running list holds a holder from the start of its animation until its end listener
     * removes it.
     */
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    /** Holders whose animation is run by a listener that reports through dispatchFinished. */
    public final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    /**
     * A holder taking part in an animation.
     */
    public static class HolderInfo {
        public RecyclerView.ViewHolder viewHolder;

        public HolderInfo(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    /**
     * A change: viewHolder is the old holder, which fades out while newHolder fades in.
     */
    public static class ChangeInfo extends HolderInfo {
        /**
         * Not final: endAnimation sets whichever side it finishes to null, and the change is
         * dropped once both sides are null.
         */
        public RecyclerView.ViewHolder newHolder;
        public int fromX, fromY, toX, toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                int fromX, int fromY, int toX, int toY) {
            super(oldHolder);
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public static class MoveInfo extends HolderInfo {
        public final int fromX, fromY, toX, toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            super(holder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // A disappearing item whose position changed slides instead of fading. With no post-layout
        // info it is removed.
        if (postInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        return animateRemove(holder);
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // An appearing item with no pre-layout info, or an unchanged position, fades in.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        return animateAdd(holder);
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // An item that stays in place is reported finished at once, and false tells the
        // RecyclerView nothing was queued.
        if (preInfo.left != postInfo.left || preInfo.top != postInfo.top) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // resetAnimation runs before queuing so an animation already on this view ends and reports
        // first.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // Alpha goes to 0 now so the new item stays invisible until its fade-in starts after the
        // other steps.
        holder.itemView.setAlpha(0.0f);
        basePendingAdditions.add(holder);
        return true;
    }

    /**
     * The view is put back where it was drawn (by translation) and slides to its new place from
     * there. A move of zero length finishes at once and returns false.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added to the start, so an interrupted slide continues from
        // where the view is drawn. Example: layout fromX 100 with translationX 10 gives fromX 110.
        // With toX 150 the delta is 40, and translationX becomes -40, which keeps the view at 110
        // before it animates to 0.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // The translation must be read before this reset, since ending a pending move sets the
        // translation back to 0.
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchAnimationFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // A negative translation keeps the view at its old position after layout has already
            // moved it.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !basePendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        // Moves and changes wait for the removal fades to end, and wait nothing when no item is
        // removed.
        long removeDelay = removals ? getRemoveDuration() : 0;
        for (MoveInfo move : pendingMoves) {
            animateMoveImpl(move, removeDelay);
        }
        pendingMoves.clear();
        for (ChangeInfo change : pendingChanges) {
            animateChangeImpl(change, removeDelay);
        }
        pendingChanges.clear();
        // Additions wait for removals plus the longer of moves and changes. Example: remove 120,
        // move 250, change 300 gives 120 + 300 = 420 ms; with only additions queued the delay is
        // 0.
        long addDelay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
        for (RecyclerView.ViewHolder holder : basePendingAdditions) {
            animateAddImpl(holder, addDelay);
        }
        basePendingAdditions.clear();
    }

    public void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        removeAnimations.add(holder);
        // The removal fade starts at once with no delay. Its listener is given the holder, the
        // animator and the view.
        animation.setDuration(getRemoveDuration()).setStartDelay(0).alpha(0.0f)
                .setListener(new ItemAnimatorFinishListener(this, holder, animation, view)).start();
    }

    public void animateMoveImpl(MoveInfo move, long delay) {
        final RecyclerView.ViewHolder holder = move.viewHolder;
        final View view = holder.itemView;
        final int deltaX = move.toX - move.fromX;
        final int deltaY = move.toY - move.fromY;
        final ViewPropertyAnimator animation = view.animate();
        // Only axes with a non-zero delta are animated, and their translation already holds the
        // negative delta set in animateMove.
        if (deltaX != 0) {
            animation.translationX(0.0f);
        }
        if (deltaY != 0) {
            animation.translationY(0.0f);
        }
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setStartDelay(delay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide snaps to the final place. The end callback that follows a
                // cancel then reports the holder finished.
                if (deltaX != 0) {
                    view.setTranslationX(0.0f);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener is cleared because a view's animator is reused, and a stale
                // listener would fire again on the view's next animation.
                animation.setListener(null);
                dispatchAnimationFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    public void animateChangeImpl(final ChangeInfo change, long delay) {
        RecyclerView.ViewHolder oldHolder = change.viewHolder;
        if (oldHolder != null) {
            View oldView = oldHolder.itemView;
            ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(getChangeDuration()).setStartDelay(delay);
            changeAnimations.add(oldHolder);
            // The old view slides by the position delta while fading out, and the new view
            // animates from its current translation to 0 and to full alpha.
            oldAnimation.translationX(change.toX - change.fromX);
            oldAnimation.translationY(change.toY - change.fromY);
            oldAnimation.alpha(0.0f).setListener(new ItemAnimatorListener(this, change, oldAnimation, oldView)).start();
        }
        final RecyclerView.ViewHolder newHolder = change.newHolder;
        if (newHolder != null) {
            final View newView = newHolder.itemView;
            final ViewPropertyAnimator newAnimation = newView.animate();
            changeAnimations.add(newHolder);
            newAnimation.translationX(0.0f).translationY(0.0f).setDuration(getChangeDuration()).setStartDelay(delay)
                    .alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            newAnimation.setListener(null);
                            // End values are forced so the new view ends fully shown in place even
                            // if the animation was cancelled.
                            newView.setAlpha(1.0f);
                            newView.setTranslationX(0.0f);
                            newView.setTranslationY(0.0f);
                            dispatchChangeFinished(newHolder);
                            changeAnimations.remove(newHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    public void animateAddImpl(final RecyclerView.ViewHolder holder, long delay) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.alpha(1.0f).setDuration(getAddDuration()).setStartDelay(delay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled fade-in leaves the item fully visible instead of partly faded.
                view.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animation.setListener(null);
                dispatchAnimationFinished(holder);
                addAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    /**
     * These three hooks each report one holder through dispatchAnimationFinished, so a subclass
     * can override how removals, changes or other animations finish.
     */
    public void dispatchRemoveFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void dispatchChangeFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void dispatchFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    /**
     * Tells the RecyclerView that all animations are over, once nothing is pending or running.
     */
    public void dispatchFinishedWhenDone() {
        // isRunning covers both pending and running lists, so each end listener calls this and
        // only the last one to finish reports the batch done.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    public void finishIfDone() {
        dispatchFinishedWhenDone();
    }

    /**
     * Ends whatever animation the holder is in, so that a new one can start from a clean view.
     */
    public void resetAnimation(RecyclerView.ViewHolder holder) {
        // Set once and reused; it restores the default timing on a view animator that an earlier
        // animation may have changed.
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling lets the running listeners finish the holder.
        view.animate().cancel();
        // The loop runs backward so removing entry i does not shift entries still to be checked.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).viewHolder == holder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchAnimationFinished(holder);
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            // Only the side that matches this holder is finished and set to null. A change entry
            // stays queued until its other side is ended too.
            if (change.viewHolder == holder || change.newHolder == holder) {
                if (change.viewHolder == holder) {
                    change.viewHolder = null;
                } else {
                    change.newHolder = null;
                }
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                dispatchChangeFinished(holder);
                if (change.viewHolder == null && change.newHolder == null) {
                    pendingChanges.remove(i);
                }
            }
        }
        // remove returns true only if the holder was queued, so a holder that was never queued is
        // not reported twice.
        if (pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchRemoveFinished(holder);
        }
        if (basePendingAdditions.remove(holder)) {
            view.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // runningAnimations is checked too, so holders added to it keep the batch open until
        // dispatchFinished reports them.
        return !basePendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !runningAnimations.isEmpty();
    }

    @Override
    public void endAnimations() {
        endAllAnimations();
    }

    /**
     * Finishes every pending and running animation at once.
     */
    public void endAllAnimations() {
        // Pending entries are reported finished with their end values and never start. Running
        // animations are then cancelled so their own listeners finish them.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingMoves.remove(i).viewHolder;
            holder.itemView.setTranslationX(0.0f);
            holder.itemView.setTranslationY(0.0f);
            dispatchAnimationFinished(holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = basePendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = basePendingAdditions.remove(i);
            holder.itemView.setAlpha(1.0f);
            dispatchAnimationFinished(holder);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.remove(i);
            for (RecyclerView.ViewHolder holder : new RecyclerView.ViewHolder[]{change.viewHolder, change.newHolder}) {
                if (holder != null) {
                    holder.itemView.setAlpha(1.0f);
                    holder.itemView.setTranslationX(0.0f);
                    holder.itemView.setTranslationY(0.0f);
                    dispatchChangeFinished(holder);
                }
            }
        }
        // Cancelling runs end listeners that remove holders from these lists. The backward loop in
        // cancelAll keeps those removals from shifting entries not yet visited.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        cancelAll(runningAnimations);
        // Reported unconditionally, since every pending and running animation has just been ended.
        dispatchAnimationsFinished();
    }

    public static void cancelAll(List<RecyclerView.ViewHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            holders.get(i).itemView.animate().cancel();
        }
    }
}
