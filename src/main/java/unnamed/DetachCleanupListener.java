/*
 * Watches a view's attachment to its window on behalf of a TextInputTracker. Attaching does
 * nothing. On detach, it acts only when the tracker's delegated interacting property reads true:
 * it removes a runnable wrapping the reset task from the main handler, then sets interacting to
 * false.
 */
package unnamed;

import android.view.View;

public final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    public final TextInputTracker holder;

    public DetachCleanupListener(TextInputTracker holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Drops the pending clear callback and resets the interaction flag
        boolean active = (Boolean) holder.interacting.getValue(holder, TextInputTracker.$$delegatedProperties[0]);
        if (active) {
            this.holder.mainHandler.removeCallbacks((Runnable) (holder.resetTask != null ? new FunctionRunnable(holder.resetTask) : null));
            this.holder.setInteracting(false);
        }
    }
}
