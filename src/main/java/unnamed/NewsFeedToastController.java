/*
 * Shows a "new articles" toast over a news feed once the user has scrolled down far enough, and
 * hides it on scrolling or on reaching the top. onScrolled counts large downward movements into
 * ScrollState.shownCount. onScrollStateChanged decides on each scroll-state change whether to hide
 * the toast, keep counting or slide the toast in. onScrollChanged clears the count at offset zero.
 * Showing the toast posts an impression event; clicking it hides it, runs the reload callback and
 * posts reload and click events.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.ReloadOperation;
import com.opera.android.startpage.events.NewsFeedNewArticlesClickedEvent;
import com.opera.android.startpage.events.NewsFeedNewArticlesImpressionEvent;
import com.opera.mini.pro.R;

public class NewsFeedToastController extends RecyclerView.OnScrollListener implements BoundsListener {

    public final Runnable onReload;
    public final ToastGate gate;
    public final ToastInfo toastInfo;
    public final ScrollState scrollState = new ScrollState();
    /**
     * Movements of 8 dp or less, converted to pixels once here, are ignored by onScrolled.
     */
    public final int scrollThreshold = (int) AppUtils2.dpToPx(8f);

    public ToastHolder toast;
    public Runnable hideTask;

    public Runnable toastHideTask;
    public final ToastClickTracker clickTracker = new ToastClickTracker();

    public NewsFeedToastController(ViewGroup container, ToastGate gate, Runnable onReload) {
        this.onReload = onReload;
        this.gate = gate;
        this.toastInfo = new ToastInfo(container);
    }

    @Override
    public void onFling(int velocityY) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ToastHolder toastHolder = toastInfo.textToast;
        ToastHolder.ToastType type = ToastHolder.ToastType.NewArticles;
        // A repeated callback for the same state is ignored, so the counters advance only on real
        // transitions.
        if (scrollState.lastState == newState) {
            return;
        }
        // While a toast is visible, each new drag adds to scrollCount; the fourth such drag hides
        // the text toast and restarts the count.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (toast != null && toast.container.getVisibility() == View.VISIBLE) {
                scrollState.scrollCount++;
                if (scrollState.scrollCount > 3) {
                    if (toastHolder.container.getVisibility() == View.VISIBLE) {
                        hideToast(toastHolder);
                    }
                    scrollState.scrollCount = 0;
                }
            }
        }

        // Unless the gate suppresses it, any state change hides a toast that is showing, or
        // cancels a pending hide task when no toast is showing.
        if (!gate.isSuppressed()) {
            if (toast != null && toast.container.isShown()) {
                hideToast(toast);
            } else if (toastHideTask != null) {
                MainThread.mainHandler.removeCallbacks(toastHideTask);
                toastHideTask = null;
            }
        }
        // The toast appears only once shownCount reaches 8 and the device is connected. Until then
        // only the bookkeeping advances. Any non-drag state re-arms canCount, so the next movement
        // can be counted once.
        if (scrollState.shownCount < 8 ||
                !AppContext.getConnectivityMonitor().getInfo().isConnected()) {
            scrollState.canCount = newState != RecyclerView.SCROLL_STATE_DRAGGING;
            scrollState.lastState = newState;
            return;
        }

        // Icon and text are refilled on every show attempt, even when a toast is already on screen
        // and left as it is.
        toastInfo.textToast.textView.setCompoundDrawables(toastInfo.icon, null, null, null);
        toastInfo.textToast.textView.setText(toastInfo.text);
        View.OnClickListener clickListener = v -> scrollState.onToastClick(toastHolder, v);

        toastHolder.type = type;

        if (this.toast == null || !this.toast.container.isShown()) {
            toast = toastHolder;
            // Starts one toast height below its resting position and slides up to zero over 500
            // ms.
            toast.container.setTranslationY(toastInfo.toastHeight);
            toast.container.setAlpha(1f);
            toast.container.setVisibility(View.VISIBLE);
            toast.container.setOnClickListener(clickListener);
            toast.container.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(500L)
                    .start();

            if (toastHolder.type == ToastHolder.ToastType.NewArticles) {
                EventBus.dispatchEvent(new NewsFeedNewArticlesImpressionEvent());
            }
        }
        // After a show, or after finding a toast already shown, counting starts over, so another
        // eight counted movements are needed.
        scrollState.shownCount = 0;
        scrollState.scrollCount = 0;
        scrollState.canCount = newState != RecyclerView.SCROLL_STATE_DRAGGING;
        scrollState.lastState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Upward movement takes one count back, never below zero. Downward movement counts only
        // while canCount is set and no toast is showing, and then clears canCount, so each phase
        // between state changes counts once. A drag sets canCount false, so counting comes from
        // movement after the finger lifts. Example: on a screen where 8 dp is 16 px, with
        // shownCount at 7, the first settling frame of 30 px raises it to 8, and later frames add
        // nothing.
        if (Math.abs(dy) > scrollThreshold) {
            if (dy < 0) {
                scrollState.shownCount = Math.max(0, scrollState.shownCount - 1);
            } else if (scrollState.canCount && (toast == null || !toast.container.isShown())) {
                scrollState.shownCount++;
                scrollState.canCount = false;
            }
        }
    }

    /**
     * Cancels any pending hide runnables and forgets the current toast only when a hide task was
     * recorded. It then fades the given toast out over 500 ms.
     */
    public final void hideToast(final ToastHolder toast) {
        if (this.toastHideTask != null) {
            MainThread.mainHandler.removeCallbacks(this.toastHideTask);
            this.toastHideTask = null;
        }
        if (this.toast != null && this.hideTask != null) {
            this.toast.container.removeCallbacks(this.hideTask);
            this.hideTask = null;
            this.toast = null;
        }
        toast.container.animate()
                .translationY(0f)
                .alpha(0f)
                .setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // View.animate() returns the same animator for this view, so the listener
                        // is cleared here; otherwise it would also fire at the end of the next
                        // show animation. The view is then left invisible, with alpha and
                        // translation restored for the next show.
                        toast.container.animate().setListener(null);
                        ViewGroup container = toast.container;
                        container.setVisibility(View.INVISIBLE);
                        container.setAlpha(1f);
                        container.setTranslationY(0f);
                    }
                });
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Reaching the top hides any toast and discards the count built up so far.
        if (y == 0) {
            ToastHolder toast = this.toast;
            if (toast != null) {
                hideToast(toast);
            }
            scrollState.shownCount = 0;
        }
    }

    public interface ToastGate {
        boolean isSuppressed();
    }

    public static class ToastInfo {

        public final String text;
        public final Drawable icon;
        public final float toastHeight;

        public final TextToast textToast;

        /**
         * Resolves the text view, slide distance, icon and label once, so each show reuses them.
         */
        public ToastInfo(ViewGroup toastContainer) {
            Context context = toastContainer.getContext();

            TextView textView = toastContainer.findViewById(R.id.new_articles_toast_text);
            textToast = new TextToast(toastContainer, textView);

            toastHeight = context.getResources().getDimension(R.dimen.news_toast_height);
            icon = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_toast_reload);
            text = context.getString(R.string.new_articles_toast);
        }

    }

    public static class TextToast extends ToastHolder {

        public final TextView textView;

        public TextToast(ViewGroup container, TextView textView) {
            super(container);
            this.textView = textView;
        }
    }

    public static class ToastHolder {

        public final ViewGroup container;

        public ToastType type;

        public ToastHolder(ViewGroup container) {
            this.container = container;
        }

        public enum ToastType {NewArticles}
    }

    public static class ToastClickTracker {

        /**
         * Posts a click event only for the NewArticles type.
         */
        public void trackClick(ToastHolder toast) {
            if (toast.type == ToastHolder.ToastType.NewArticles) {
                EventBus.dispatchEvent(new NewsFeedNewArticlesClickedEvent());
            }
        }
    }

    /**
     * Non-static so that the click handler can reach its controller's hideToast, reload callback
     * and click tracker.
     */
    public class ScrollState {

        public int scrollCount = 0;
        public int shownCount;
        public int lastState;
        public boolean canCount;

        public void onToastClick(ToastHolder toast, View clickView) {
            hideToast(toast);
            onReload.run();
            EventBus.dispatchEvent(new ReloadOperation());
            clickTracker.trackClick(toast);
        }
    }
}
