/*
 * Creates view holders for a single view type whose layout holds a PullSpinner. The factory
 * inflates that layout and keeps the spinner's arc color in step with the theme accent. On bind,
 * the holder registers a visibility callback with the item's WindowVisibilityTracker that moves
 * the spinner between two states. On unbind it removes that callback and resets the spinner. Bind
 * and unbind must pair, because unbind relies on the tracker and callback saved by the last bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.mini.pro.R;

public class SpinnerViewHolderFactory implements ViewHolderFactory {
    public final int layoutResId;
    public final int viewType;

    public static class SpinnerViewHolder extends ViewHolderBase {
        public WindowVisibilityTracker adapter;
        public WindowVisibilityTracker.BooleanCallback visibilityListener;

        public SpinnerViewHolder(View view) {
            super(view);
        }

        @Override // unnamed.ViewHolderBase
        public void onItemBound(ListItem2 item) {
            PullSpinner pullSpinner = (PullSpinner) this.itemView.findViewById(R.id.spinner);
            pullSpinner.setArcColor(OperaThemeManager.accentColor);
            pullSpinner.showStatic(false);
            this.adapter = item.helper;
            // A true visibility flag moves the spinner to state 2, and false moves it to state 3.
            WindowVisibilityTracker.BooleanCallback callback = (listItem, z) -> {
                pullSpinner.transitionTo(z ? 2 : 3);
            };
            this.visibilityListener = callback;
            // The callback is the key in the tracker's observers map, which is how onUnbound finds
            // and removes the observer wrapping it.
            this.adapter.observers.put(callback, this.adapter.new BooleanVisibilityObserver(callback));
        }

        @Override // unnamed.ViewHolderBase
        public void onUnbound() {
            WindowVisibilityTracker.BooleanCallback callback;
            WindowVisibilityTracker tracker = this.adapter;
            // Without a saved tracker and callback there is nothing to unregister, but the spinner
            // is still reset to state 0.
            if (tracker != null && (callback = this.visibilityListener) != null) {
                tracker.observers.remove(callback);
                this.adapter = null;
                this.visibilityListener = null;
            }
            ((PullSpinner) this.itemView.findViewById(R.id.spinner)).transitionTo(0);
        }
    }

    public SpinnerViewHolderFactory(int viewType, int layoutResId) {
        this.viewType = viewType;
        this.layoutResId = layoutResId;
    }

    @Override // unnamed.ViewHolderFactory
    public ViewHolderBase createViewHolder(ViewGroup viewGroup, int i) {
        // Returns null for any view type other than the one given at construction.
        if (i != this.viewType) {
            return null;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false);
        PullSpinner pullSpinner = (PullSpinner) inflate.findViewById(R.id.spinner);
        // The theme listener reapplies the accent color each time the theme is applied; dark-theme
        // changes need nothing extra.
        OperaThemeManager.setThemeListener(pullSpinner, new OperaThemeManager.ViewThemeListener(pullSpinner) {
            @Override // com.opera.android.OperaThemeManager.ViewThemeListener
            public void onDarkThemeChanged(boolean isDark) {
            }

            @Override // com.opera.android.OperaThemeManager.ViewThemeListener
            public void applyTheme(View view) {
                ((PullSpinner) view).setArcColor(OperaThemeManager.accentColor);
            }
        });
        return new SpinnerViewHolder(inflate);
    }
}
