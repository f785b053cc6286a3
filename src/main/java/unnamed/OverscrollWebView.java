/*
 * Lets web content sit below a toolbar that is held as the view's top margin. While the toolbar
 * animates, the content is shifted with translationY, so it stays still on screen. The toolbar
 * callbacks record pendingScrollBy and pendingTranslation, and onLayout applies them once the new
 * margin has been laid out. The scroll-metric overrides subtract spinnerOffset and the
 * translation, so the scrollbar and the scroll offset match what is visible. PullScrollHelper maps
 * a pull position that is smaller than spinnerOffset onto translation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.PullSpinner;

public class OverscrollWebView extends BrowserScrollView {

	/**
	 * ANIMATING runs from a toolbar show or hide start until onToolbarHidden or
	 * onToolbarHeightChanged, and while it holds, onScrollStarted defers.
	 */
	public enum TranslationState {
		STATIONARY, ANIMATING
	}

	public class PullScrollHelper extends ScrollCallback {
		@Override
		public void onScrollStarted() {
			// Restores the requested margin, then turns the current translation into a real scroll
			// so the content does not jump.
			swapTopMargin(pendingTopMargin);

			if (scrollState2 == TranslationState.ANIMATING) {
				// defer the scroll while the translation is animating
				deferredScroll = true;
				return;
			}

			suppressScrollEvent = true;
			// Example: pendingTopMargin 100 and translation 40 scroll by 60 before the translation
			// is cleared.
			scrollBy(0, pendingTopMargin - (int) translationOffset);
			setTranslationY(0);
		}

		@Override
		public int getScrollOffset() {
			return computeVerticalScrollOffset();
		}

		@Override
		public void scrollToY(int top) {
			// Positions at or beyond spinnerOffset scroll the content. Smaller positions keep the
			// scroll at 0 and push the view down by the gap, so spinnerOffset 80 and top 30 give a
			// translation of 50.
			if (top >= spinnerOffset) {
				super.scrollToY(top - spinnerOffset);
				setTranslationY(0);
			} else {
				// scroll locally
				super.scrollToY(0);
				setTranslationY(spinnerOffset - top);

				postInvalidateOnAnimation();
				if (top == 0) {
					ScrollTopTracker.setAtTop(true);
				}
			}
		}
	}

	/**
	 * Mirror of translationY, kept in step by the setTranslationY override, so the drawing code
	 * can read it directly.
	 */
	public float translationOffset;
	public int pendingTopMargin;
	/**
	 * pendingScrollBy and pendingTranslation are applied and reset in onLayout; a
	 * pendingTranslation of -1 means nothing is pending.
	 */
	public int pendingScrollBy;
	public int pendingTranslation;
	public boolean extendBottom;

	public final TouchState touchState = new TouchState();
	public TranslationState scrollState2 = TranslationState.STATIONARY;

	public class TouchState {
		public int lastTop;
		public boolean isTouching;
	}

	public boolean deferredScroll;

	public OverscrollWebView(Context context, WebviewBrowserView contentView) {
		super(context, contentView);
	}

	@Override
	public void setToolbarOffset(int offset) {
		spinnerOffset = offset;
		browserView.onScrolled(offset);
		swapTopMargin(offset);
	}

	/** Returns the previous top margin, or -1 */
	public final int swapTopMargin(int newMargin) {
		// setLayoutParams is called only when the margin really changes, so an equal margin causes
		// no relayout and returns -1.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
		int margin = lp.topMargin;
		if (margin != newMargin) {
			lp.topMargin = newMargin;
			this.setLayoutParams(lp);
			return margin;
		}
		return -1;
	}

	@Override
	@Exposed
	public void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
		// Moves the scrollbar's top below the toolbar area and removes the translation, so the bar
		// spans only the visible content.
		int y = spinnerOffset - this.getTop();
		y -= (int) translationOffset;

		super.onDrawVerticalScrollBar(canvas, scrollBar, l, y + t, r, (int) (b - translationOffset));
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs after super, so the scroll and the translation apply to the layout with the new
		// margin.
		if (pendingScrollBy != 0) {
			suppressScrollEvent = true;
			scrollBy(0, pendingScrollBy);
			pendingScrollBy = 0;
		}
		if (pendingTranslation >= 0) {
			setTranslationY(pendingTranslation);
			pendingTranslation = -1;
		}
	}

	@Override
	public int computeVerticalScrollExtent() {
		// Visible height minus the part of the toolbar area that lies above the view's top.
		return this.getHeight() - (spinnerOffset - this.getTop());
	}

	@Override
	public int computeVerticalScrollOffset() {
		// Example: scrollY 200, spinnerOffset 100, top 100 and translation 0 give 200.
		return this.getScrollY() + spinnerOffset - this.getTop() - (int) getTranslationY();
	}

	@Override
	public int computeVerticalScrollRange() {
		float contentHeight = getContentHeight();
		return (int) Math.floor(contentHeight * getScale());
	}

	@Override
	public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
		boolean result = super.getGlobalVisibleRect(r, globalOffset);
		// Set while the toolbar hides, and it grows the visible rect by spinnerOffset.
		if (extendBottom) {
			r.bottom += spinnerOffset;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Offset the event by how far the view has moved since the touch
		// began, so that the motion stays relative to what the user sees.
		int fix = this.getTop() + (int) getTranslationY() - touchState.lastTop;

		// Applies only during a touch, because lastTop is recorded on ACTION_DOWN.
		if (touchState.isTouching && fix != 0) {
			event.offsetLocation(0, fix);
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchState.isTouching = true;
				touchState.lastTop = this.getTop() + (int) getTranslationY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState.lastTop = 0;
				touchState.isTouching = false;
				break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean isScrollBeyond(int offset, int scrollRange, int overscrollRange, int tolerance) {
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

		// Example: tolerance 10, scrollRange 1000, offset 500 and margin 100 leave 500 to the
		// bottom and 400 to the top, so the result is true when overscrollRange is under 400.
		int offBottom = scrollRange - offset;
		int offTop = offset - mlp.topMargin;

		return offBottom > tolerance && offTop > overscrollRange;
	}

	@Override
	public boolean isScrollUp(int offset, int tolerance) {
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

		// Measures the offset from the top margin rather than from 0.
		return offset - mlp.topMargin < tolerance;
	}

	@Override
	public void drawScrollbar(Canvas canvas) {
		int saved = canvas.save();
		// Shifts up by the translation so the scrollbar stays in place while the view moves.
		canvas.translate(0, -translationOffset);

		super.drawScrollbar(canvas);

		canvas.restoreToCount(saved);
	}

	@Override
	public void onToolbarShown(int y) {
		// When a layout is pending, only its target is updated, and onLayout applies it.
		if (y != getTranslationY() && !scrollbarDrawer.isFrozen()) {
			if (pendingTranslation >= 0) {
				pendingTranslation = y;
			} else {
				if (touchState.isTouching || deferredScroll) {
					// keep the content in place while it is being translated
					suppressScrollEvent = true;
					scrollBy(0, y - (int) getTranslationY());
				}

				setTranslationY(y);
				suppressScrollEvent = true;
			}
		}
	}

	@Override
	public void onToolbarHidden(int height) {
		scrollState2 = TranslationState.STATIONARY;
		pendingTopMargin = 0;
		// If the margin changed, the old margin becomes the pending translation so the content
		// holds its place until onLayout; otherwise the translation is reset at once.
		int previousTopMargin = swapTopMargin(pendingTopMargin);
		extendBottom = false;

		if (previousTopMargin >= 0) {
			pendingTranslation = previousTopMargin;
		} else {
			setTranslationY(0);
			pendingTranslation = -1;

			requestLayout();
		}
	}

	@Override
	public void onToolbarHeightChanged(int height) {
		scrollState2 = TranslationState.STATIONARY;
		deferredScroll = false;
		pendingTopMargin = height;

		// A frozen scrollbar drawer keeps the layout as it is, but pendingTopMargin still records
		// the height for onScrollStarted.
		if (scrollbarDrawer.isFrozen()) {
			return;
		}

		int previousTopMargin = swapTopMargin(height);
		extendBottom = false;

		if (previousTopMargin >= 0) {
			pendingTranslation = previousTopMargin;
		} else {
			pendingTranslation = -1;
			setTranslationY(0);
			requestLayout();
		}
	}

	@Override
	public void onToolbarShowStarted(boolean animated, int targetMargin, TrackInfo.TrackInfoEntry reason) {
		scrollState2 = TranslationState.ANIMATING;

		if (scrollbarDrawer.isFrozen()) {
			return;
		} else if (animated && reason != TrackInfo.TrackInfoEntry.TAB_NAVIGATED
				&& reason != TrackInfo.TrackInfoEntry.CONTROLLER_SET) {
			// Shows caused by tab navigation or a controller skip this step; otherwise the margin
			// change is queued as a scroll that onLayout performs.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			int currentMargin = lp.topMargin;
			if (currentMargin != targetMargin) {
				pendingScrollBy = targetMargin - currentMargin;
				suppressScrollEvent = true;
			}
		}
	}

	@Override
	public void onToolbarHideStarted(boolean animated, int targetMargin) {
		// Resets the pull spinner, then drops the margin to 0 at once.
		PullSpinner pullSpinner = browserView.pullSpinner;
		if (pullSpinner != null) {
			pullSpinner.requestTransition(0);
		}

		scrollState2 = TranslationState.ANIMATING;
		deferredScroll = false;
		pendingTopMargin = 0;
		int previousTopMargin = swapTopMargin(pendingTopMargin);
		extendBottom = true;

		if (previousTopMargin >= 0) {
			pendingTranslation = previousTopMargin;
		}
	}

	@Override
	public ScrollCallback createScrollCallback() {
		return new PullScrollHelper();
	}

	@Override
	public void setTranslationY(float translation) {
		// Every translation change passes through here, which keeps translationOffset in step.
		translationOffset = translation;

		super.setTranslationY(translation);
	}
}
