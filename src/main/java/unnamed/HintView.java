/*
 * Base class for popup hints. It wraps an inflated layout in a HintPopupView, hides the hint on a
 * set of app events and on any touch, and records whether that touch landed on the hint's content.
 * attach puts an event subscriber, plus an optional one from createContent, into attachedObjects
 * before handing over to BaseHint. dispose detaches the hint and clears the popup's listener.
 * AnchorRectProvider supplies the on-screen rectangle of an anchor view that it finds by id in an
 * activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.OmniBar;
import com.opera.android.OperaMenuOperation;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.SoftKeyboardVisibilityEvent;
import com.opera.android.TabsMenuOperation;
import com.opera.android.favorites.FavoriteActivateOperation;
import com.opera.android.favorites.FavoriteFolderOpenEvent;
import com.opera.android.hints.view.PopupTextView;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.mini.pro.R;

import java.util.ArrayList;

public abstract class HintView extends BaseHint implements PopupTextView.PopupListener {
    /**
     * The default hint animation duration, read once from an integer resource when the hint is
     * constructed.
     */
    public final int animationDuration;
    /**
     * The same object as view; it is kept with its HintPopupView type so its contentView and
     * listener stay reachable.
     */
    public HintPopupView popup;

    /** The view the hint puts in its window (BaseHint shows and hides it): the popup. */
    public final View view;

    /** The hint's content, inflated from the layout the hint was made with. */
    public final View rootView;

    /** Whether the touch that hid the hint landed on its content. */
    public boolean touchedInside;

    /**
     * Marker interface; AnchorRectProvider supports only ActivityAnchor and casts to it.
     */
    public interface Anchor {
    }

    /**
     * Identifies the anchor as the view with viewId inside activity; the view is looked up again
     * on every rect request.
     */
    public static class ActivityAnchor implements Anchor {
        public final Activity activity;
        public final int viewId;

        public ActivityAnchor(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }
    }

    /**
     * One Rect and one location array are reused across calls, so the returned Rect is shared and
     * is overwritten by the next call.
     */
    public static class AnchorRectProvider implements PopupView.AnchorRectProvider {
        public final Rect rect = new Rect();
        public final int[] location = new int[2];
        public final Anchor anchor;

        public AnchorRectProvider(Anchor anchor) {
            this.anchor = anchor;
        }

        @Override
        public Rect getAnchorRect() {
            // Any other Anchor implementation fails here with a ClassCastException.
            ActivityAnchor activityAnchor = (ActivityAnchor) this.anchor;
            View anchorView = activityAnchor.activity.findViewById(activityAnchor.viewId);
            if (anchorView != null) {
                // Re-measure while the view reports it is laid out; otherwise reuse the cached rect
                if (ByteUtils.isLaidOut(anchorView) || this.rect.isEmpty()) {
                    // The rect is in screen coordinates: a 100x40 view at screen (20, 300) gives
                    // left 20, top 300, right 120 and bottom 340.
                    anchorView.getLocationOnScreen(this.location);
                    this.rect.left = this.location[0];
                    this.rect.top = this.location[1];
                    this.rect.right = this.location[0] + anchorView.getWidth();
                    this.rect.bottom = this.location[1] + anchorView.getHeight();
                }
                return this.rect;
            }
            // When the view is not found, the previous rect is returned unchanged; it is empty if
            // no measurement has succeeded yet.
            return this.rect;
        }
    }

    /**
     * Annotated handlers for app events. Most of them hide the hint, the keyboard event hides it
     * only when the keyboard becomes visible, the omnibar event only when the bar gains focus, and
     * a settings change never hides it.
     */
    public class HintEventSubscriber {
        @RuntimeMethodAnnotation
        public void onFavoriteActivate(FavoriteActivateOperation favoriteActivateOperation) {
            HintView.this.hide();
        }

        @RuntimeMethodAnnotation
        public void onFavoriteFolderOpen(FavoriteFolderOpenEvent favoriteFolderOpenEvent) {
            HintView.this.hide();
        }

        @RuntimeMethodAnnotation
        public void onSoftKeyboardVisibility(SoftKeyboardVisibilityEvent event) {
            if (event.visible) {
                HintView.this.hide();
            }
        }

        @RuntimeMethodAnnotation
        public void onOmniBarFocusChange(OmniBar.FocusChangeEvent focusChangeEvent) {
            if (focusChangeEvent.focused) {
                HintView.this.hide();
            }
        }

        @RuntimeMethodAnnotation
        public void onOperaMenu(OperaMenuOperation operaMenuOperation) {
            HintView.this.hide();
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent settingChangedEvent) {
            // Only the app_layout setting is handled; subclasses react by overriding
            // onAppLayoutChanged, which does nothing in this class.
            if (settingChangedEvent.key.equals("app_layout")) {
                HintView.this.onAppLayoutChanged();
            }
        }

        @RuntimeMethodAnnotation
        public void onShowFragment(ShowFragmentOperation showFragmentOperation) {
            HintView.this.hide();
        }

        @RuntimeMethodAnnotation
        public void onTabsMenu(TabsMenuOperation tabsMenuOperation) {
            HintView.this.hide();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Inflates layoutId into a new HintPopupView and removes the popup's own click handling, so
     * dismissal is driven by touchListener instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    public HintView(Context context, int layoutId, boolean achievement) {
        this.animationDuration = context.getResources().getInteger(R.integer.hint_default_animation_duration);
        HintPopupView popupTip = new HintPopupView(context, achievement);
        popupTip.setContentLayout(layoutId);
        popupTip.setOnClickListener(null);
        popupTip.setClickable(false);
        this.popup = popupTip;
        this.view = popupTip;
        this.rootView = popupTip.contentView;
        // Points BaseHint's touchListener at onTouch, which hides the hint on any touch.
        touchListener = this::onTouch;
    }

    @Override
    public void attach(Activity activity) {
        // Subscribers must be added before super.attach, which registers them.
        HintEventSubscriber subscriber = new HintEventSubscriber();
        // attachedObjects may still be null on the first attach, so it is created lazily.
        if (attachedObjects == null) {
            attachedObjects = new ArrayList<>();
        }
        attachedObjects.add(subscriber);
        // createContent may return one more subscriber to register next to the first; null means
        // there is none.
        Object extraSubscriber = createContent();
        if (extraSubscriber != null) {
            if (attachedObjects == null) {
                attachedObjects = new ArrayList<>();
            }
            attachedObjects.add(extraSubscriber);
        }
        super.attach(activity);
    }

    @Override
    public void dispose() {
        // Clearing the listener after detach means the popup no longer holds a reference to this
        // hint's listener.
        detach();
        popup.listener = null;
    }

    /**
     * Compares the event's x and y, as given, with the content view's hit rect: for content at
     * (10, 10, 210, 110), a touch at (50, 60) sets touchedInside.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        popup.contentView.getHitRect(rect);
        if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            // This class only ever sets the flag to true and never clears it.
            touchedInside = true;
        }
        // Every touch hides the hint, inside the content or outside it, and returning true
        // consumes the event.
        hide();
        return true;
    }

    /**
     * Requests a new layout pass for the content view only.
     */
    public void relayout() {
        popup.contentView.requestLayout();
    }

    /**
     * Hook for subclasses; it is empty by default.
     */
    public void onAppLayoutChanged() {
    }

    /**
     * Hook for subclasses; it is empty by default.
     */
    @Override
    public void onShow() {
    }

    /**
     * Hook for subclasses; it is empty by default.
     */
    @Override
    public void onHide() {
    }
}
