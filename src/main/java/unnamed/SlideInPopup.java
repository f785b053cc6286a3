package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.mini.pro.R;

/**
 * Base class for popups that slide in over a dimmed background.
 */
public abstract class SlideInPopup extends LayoutDirectionRelativeLayout implements Dimmer.TapListener {
	/**
	 * Popup lifecycle; SHOWING and HIDING are the states while a show or hide animation is
	 * running.
	 */
	public enum PopupState {
		HIDDEN,
		SHOWING,
		SHOWN,
		HIDING,
	}

	public static class PopupConfig {
		public final int animationType;
		public final PopupEventListener listener;
		public SlideInPopupFragment content;

		/**
		 * Creates a config with the specified animation type and a no-op listener.
		 */
		public PopupConfig(int animationType) {
			this(animationType, PopupEventListener.NO_OP_LISTENER);
		}

		/**
		 * Creates a config with the specified animation type and a callback listener.
		 */
		public PopupConfig(int animationType, PopupEventListener listener) {
			this.animationType = animationType;
			this.listener = listener;
		}

		public SlideInPopupFragment createContent(int layoutId, PopupEventListener listener, PopupCallback callback) {
			SlideInPopupFragment fragment = new SlideInPopupFragment();
			SlideInPopupFragment.configure(fragment, layoutId, listener, callback);
			return fragment;
		}

		public interface PopupEventListener {
			PopupEventListener NO_OP_LISTENER = new PopupEventListener() {
				@Override
				public void onShowFinished(SlideInPopup popup) {}

				@Override
				public void onHideFinished() {}
			};

			void onShowFinished(SlideInPopup popup);
			void onHideFinished();
		}
	}

	public interface PopupClickListener {
		void onClick(SlideInPopup popup);
	}

	/**
	 * Notified once the popup has been hidden.
	 */
	public interface PopupCallback {
		void onDismissed();
	}

	/**
	 * Every popup starts HIDDEN. toggle() and hideImmediately() move it toward HIDDEN, and
	 * markShown() ends a show.
	 */
	public PopupState state = PopupState.HIDDEN;
	public Dimmer dimmer;
	public PopupCallback callback;

	public SlideInPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideInPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onTap(Dimmer dimmer) {
		onDismissRequested();
	}

	public void onDismissRequested() {
		toggle();
	}

	public void markShown() {
		state = PopupState.SHOWN;
	}

	public abstract void animateShow(Runnable onFinished);
	public abstract void animateHide(Runnable onFinished);

	public int getDimmerValue() {
		return getResources().getInteger(R.integer.slide_in_popup_dimmer_value);
	}

	/**
	 * This only ever hides. A popup that is HIDDEN or HIDING matches neither branch and is left as
	 * it is.
	 */
	public final void toggle() {
		// Assumes the view's context is an ActivityHost; any other context throws
		// ClassCastException.
		ActivityHost activity = (ActivityHost) getContext();
		boolean animationsEnabled = activity.getSettings().animationsEnabled;
		if (state == PopupState.SHOWING || (!animationsEnabled && state == PopupState.SHOWN)) {
			hideImmediately();
		} else if (state == PopupState.SHOWN) {
			// HIDING is set before the animation starts, so a second toggle during the hide does
			// nothing.
			state = PopupState.HIDING;
			animateHide(new Runnable() {
				@Override
				public void run() {
					SlideInPopup popup = SlideInPopup.this;
					// The finish step is posted to the view's queue rather than run inside the
					// animation callback.
					popup.post(new HideTask(popup));
				}
			});
			// Remove the dimmer request right away instead of after the animation has completed.
			dimmer.removeRequest(this);
		}
	}

	/** Hides the popup the way a tap outside it does (animated when it is shown). */
	public final void hide() {
		toggle();
	}

	/** Closes the popup at once, without the hide animation. */
	public final void close() {
		hideImmediately();
	}

	/**
	 * Runs action once the popup has been laid out: at once if it already is, else after its
	 * next layout pass.
	 */
	public final void afterLayout(final Runnable action) {
		if (isLaidOut() && !isLayoutRequested()) {
			action.run();
			return;
		}
		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				action.run();
			}
		});
	}

	/**
	 * A popup that is still animating in is first treated as shown, so it can be hidden at once.
	 * Any other non-shown state is a no-op. Requires dimmer and callback to be set.
	 */
	public final void hideImmediately() {
		if (state == PopupState.SHOWING) {
			markShown();
		}
		if (state != PopupState.SHOWN) {
			return;
		}
		dimmer.removeRequest(this);
		callback.onDismissed();
		state = PopupState.HIDDEN;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows attachment: register after the superclass attaches, and unregister
		// before it detaches.
		PopupTracker.getInstance().setAttached(this, true);
	}

	@Override
	public void onDetachedFromWindow() {
		PopupTracker.getInstance().setAttached(this, false);
		super.onDetachedFromWindow();
	}
}
