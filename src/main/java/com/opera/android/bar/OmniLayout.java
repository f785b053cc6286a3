/*
 * Lays out the top bar row: an optional left button group, the omni bar in the middle, and on the
 * right a notifications strip and a group holding the tab count and menu buttons. A BarState
 * records which of these show and whether the URL field is being edited. updateState derives a new
 * state from the tablet layout flag and the field's focus, then either applies it at once through
 * applyState or animates toward it. computeBounds turns a state into pixel offsets for each side,
 * and onMeasure and onLayout both read those offsets, so while transitionAnimator runs, its
 * interpolated values set the omni bar's width and position on every frame.
 */
package com.opera.android.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.startpage_v2.status_bar.view.GroupedNotificationsView;
import com.opera.android.utilities.NativeDeviceFormFactor;
import com.opera.mini.pro.R;

import unnamed.AnimatorVisibilityHelper;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.PreferenceStore2;
import unnamed.SheetController;
import unnamed.TransitionEndListener;
import unnamed.ViewUtils;

/**
 * Expects its inflated children to include the views looked up in onFinishInflate; measure, layout
 * and visibility passes dereference them without null checks.
 */
public class OmniLayout extends ViewGroup {
	/**
	 * Width added to the right offset for each visible menu or tab count button.
	 */
	public final int buttonWidth;
	/**
	 * Reused by onMeasure and onLayout to hold the offsets of the current pass, so no object is
	 * allocated per frame.
	 */
	public final OmniLayout.SideOffsets currentBounds = new OmniLayout.SideOffsets();
	public boolean editMode = false;
	/**
	 * Cleared by resetSearchEdit whenever the bar leaves editing.
	 */
	public ObservableEditText focusedEdit;
	/**
	 * The field that is taking the focus while the bar switches from one field to another.
	 */
	public ObservableEditText switchingEditText;
	public ViewGroup leftContainer;
	/**
	 * Set to the tablet layout flag in updateState; when false the left container is neither
	 * measured nor laid out, whatever its visibility.
	 */
	public boolean leftContainerEnabled;
	/**
	 * Installed on the URL field and its parent while the field is inactive, so a tap goes here
	 * instead of focusing the field.
	 */
	public OnClickListener clickListener;
	public FrameLayout notificationsContainer;
	public OmniBar omniBar;
	/**
	 * The state the views show now or are fading toward; it starts with every flag false.
	 */
	public BarState barState = new BarState();
	/**
	 * Holds the last measure specs (firstVisibleRow, lastVisibleRow) and the size they produced
	 * (offset, top); onMeasure sets hasPosition after a full pass, and requestLayout and
	 * forceLayout clear it.
	 */
	public final ViewUtils.ScrollState measureCache = new ViewUtils.ScrollState();

	public ObservableEditText searchEdit;
	/**
	 * Non-null while side offsets animate; its "left side" and "right side" values replace the
	 * computed offsets in computeBounds.
	 */
	public ValueAnimator transitionAnimator;

	public ViewGroup rightContainer;

	public OmniLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.buttonWidth = this.getResources().getDimensionPixelSize(R.dimen.action_bar_button_width);
	}

	/**
	 * Static entry point used by the fade end listener in animateAlpha.
	 */
	public static void refreshVisibility(OmniLayout layout) {
		layout.applyVisibility();
	}

	/**
	 * Fades view in from alpha 0 or out from alpha 1 over duration milliseconds. The view is made
	 * visible first so a fade-out can be seen, and it takes no clicks during the fade. At the end,
	 * clicks are restored and refreshVisibility reapplies barState, so the final visibility comes
	 * from the state rather than from the fade direction.
	 */
	public final void animateAlpha(final View view, int duration, boolean visible) {
		final boolean hideAtEnd = !visible;
		int from = visible ? 0 : 1;
		int to = hideAtEnd ? 0 : 1;
		Animator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{(float)from, (float)to});
		fadeAnimator.setDuration((long)duration);
		view.setVisibility(View.VISIBLE);
		view.setClickable(false);
		fadeAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				view.setClickable(true);
				refreshVisibility(OmniLayout.this);
			}
		});
		new AnimatorVisibilityHelper(fadeAnimator, view, hideAtEnd);
		fadeAnimator.start();
	}

	/**
	 * Fills bounds with the space reserved on each side of the omni bar. While a transition runs,
	 * the animated values win over state. Example: menu and tab count visible, buttonWidth 48,
	 * margin 8, no notifications gives right = 48 + 48 + 8 = 104.
	 */
	public final OmniLayout.SideOffsets computeBounds(OmniLayout.SideOffsets bounds, OmniLayout.BarState state) {
		// The values come from the animator started in updateState; the state argument is not read
		// on this path.
		if(this.transitionAnimator != null) {
			bounds.left = ((Integer)this.transitionAnimator.getAnimatedValue("left side")).intValue();
			bounds.right = ((Integer)this.transitionAnimator.getAnimatedValue("right side")).intValue();
		} else {
			int omnibar_horizontal_margin = this.getResources().getDimensionPixelSize(R.dimen.omnibar_horizontal_margin);
			bounds.right = 0;
			bounds.left = 0;
			if(state.leftVisible) {
				bounds.left += this.leftContainer.getMeasuredWidth();
			}

			if(state.menuVisible) {
				bounds.right += this.buttonWidth;
			}

			if(state.tabCountVisible) {
				bounds.right += this.buttonWidth;
			}

			// One margin separates the right buttons from the omni bar, added only when at least
			// one of them shows.
			if(state.hasRightButtons()) {
				bounds.right += omnibar_horizontal_margin;
			}

			// Notifications add the container width from the last measure plus one more margin.
			if(this.shouldShowNotifications()) {
				bounds.right += this.notificationsContainer.getMeasuredWidth();
				if(this.groupedNotifications.hasNotifications()) {
					bounds.right += omnibar_horizontal_margin;
				}
			}

			return bounds;
		}

		return bounds;
	}

	/**
	 * Returns the URL field to its inactive, tap-to-activate form and forgets which field had
	 * focus.
	 */
	public void resetSearchEdit() {
		this.setEditTextActive(this.omniBar.urlField, true);
		this.focusedEdit = null;
	}

	/**
	 * With inactiveMode true, taps on the field and its parent go to clickListener and the field
	 * cannot take focus; with false, both listeners are removed and the field can be focused
	 * again.
	 */
	public void setEditTextActive(ObservableEditText editText, boolean inactiveMode) {
		((ViewGroup)editText.getParent()).setOnClickListener(inactiveMode ? this.clickListener : null);
		editText.setOnClickListener(inactiveMode ? this.clickListener : null);
		editText.setFocusable(!inactiveMode);
		editText.setFocusableInTouchMode(!inactiveMode);
	}

	@Override
	public void forceLayout() {
		super.forceLayout();
		// May run from the super constructor, before the cache is created.
		if(this.measureCache != null) {
			this.measureCache.hasPosition = false;
		}

	}

	/**
	 * Switches to state without animation. A running transition is cancelled first so
	 * computeBounds falls back to the static state.
	 */
	public final void applyState(OmniLayout.BarState state) {
		ValueAnimator animator = this.transitionAnimator;
		if(animator != null) {
			animator.cancel();
			this.transitionAnimator = null;
		}
		this.barState = state;
		if(!state.editing) {
			this.resetSearchEdit();
		}

		// applyVisibility ends with requestLayout, so the next measure and layout use the new
		// offsets.
		this.applyVisibility();
	}

	/**
	 * Notifications show only in edit mode and only when the grouped view reports any.
	 */
	public final boolean shouldShowNotifications() {
		return this.editMode && this.groupedNotifications.hasNotifications();
	}

	/**
	 * Derives the target state and moves to it. With animate false the change is immediate;
	 * otherwise the offsets and button fades animate, and the completion sheet is shown or
	 * released to match edit mode.
	 */
	public void updateState(boolean animate) {
		if(PreferenceStore2.getInstance() == null) {
			throw null;
		}
		AppUtils.initDisplay();
		NativeDeviceFormFactor.isTablet(AppContext.context);
		if(PreferenceStore2.getInstance() == null) {
			throw null;
		}

		// isTab and menu stay true only when a fade starts for the tab count or menu button; they
		// tell whether a fade will reapply visibility at its end.
		boolean isTab = true;
		BarState state;
		BarState newState = new BarState();
		// The tablet layout keeps back, forward and home on the left, and the tab count and the
		// menu on the right while the field is not edited; on a phone the bottom bar holds them.
		boolean tabletLayout = TopToolbarContainer.isTabletLayout();
		this.leftContainerEnabled = newState.leftVisible = tabletLayout;
		// Editing follows the URL field's focus; while editing, the menu and tab count stay hidden
		// on every layout.
		boolean editing = omniBar.urlField.isFocused();
		boolean menu = true;
		if(editing) {
			newState.editing = true;
		} else {
			newState.menuVisible = tabletLayout;
			newState.tabCountVisible = tabletLayout;
		}


			if(animate) {
				// An unchanged state needs no work; BarState.equals compares all four flags.
				if(newState.equals(this.barState)) {
					return;
				}

				// Before the omni bar has a width there is nothing on screen to animate, so the
				// state is applied directly.
				if(this.omniBar.getWidth() <= 0) {
					this.applyState(newState);
					return;
				}

				OmniLayout.SideOffsets currentBounds = computeBounds(new OmniLayout.SideOffsets(), this.barState);
				OmniLayout.SideOffsets targetBounds = computeBounds(new OmniLayout.SideOffsets(), newState);
				int actionBarModeAnimationDuration = this.getContext().getResources().getInteger(R.integer.action_bar_mode_animation_duration);
				// A side transition starts only when either offset changes; otherwise only the
				// buttons fade.
				if(currentBounds.left != targetBounds.left || currentBounds.right != targetBounds.right) {
					ValueAnimator valueAnimator = this.transitionAnimator;
					if(valueAnimator != null) {
						valueAnimator.cancel();
						this.transitionAnimator = null;
					}

					// The property names must match those read in computeBounds. Example: going
					// from no right buttons to menu and tab count animates right side from 0 to
					// 104 with computeBounds' example sizes.
					this.transitionAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("left side", new int[]{currentBounds.left, targetBounds.left}), PropertyValuesHolder.ofInt("right side", new int[]{currentBounds.right, targetBounds.right})});
					this.transitionAnimator.setDuration((long)actionBarModeAnimationDuration);
					// Each frame invalidates and requests layout, so onMeasure and onLayout reread
					// the interpolated offsets.
					this.transitionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							OmniLayout.this.invalidate();
							OmniLayout.this.requestLayout();
						}
					});


					this.transitionAnimator.addListener(new TransitionEndListener(this));
					this.transitionAnimator.start();
					this.invalidate();
				}

				if(!newState.editing) {
					this.resetSearchEdit();
				}

				// Edit mode shows the completion sheet and keeps its handle; browse mode drops the
				// handle.
				OmniBar.BarMode targetMode = OmniBar.BarMode.Edit;
				if(!newState.editing) {
					targetMode = OmniBar.BarMode.Browse;
				}

				if(this.omniBar.mode != targetMode) {
					if(targetMode == OmniBar.BarMode.Edit) {
						omniBar.completionItem = omniBar.completionSource.show();
					} else {
						// The handle keeps the modal state shown while it is held; dropping it ends it.
						SheetController.SheetHandle completionItem = omniBar.completionItem;
						if(completionItem != null) {
							omniBar.completionItem = null;
						}
					}

					omniBar.mode = targetMode;
					omniBar.requestUpdate();
				}

				state = this.barState;
				View operaMenuButton =  this.rightContainer.findViewById(R.id.opera_menu_button);
				View tabCountView = this.rightContainer.findViewById(R.id.tab_count_button);
				// The right container stays visible while either the old or the new state has
				// buttons, so a button fading out remains on screen.
				this.rightContainer.setVisibility(state.hasRightButtons() || newState.hasRightButtons()?View.VISIBLE:View.GONE);
				if(state.tabCountVisible != newState.tabCountVisible) {
					this.animateAlpha(tabCountView, actionBarModeAnimationDuration, newState.tabCountVisible);

				} else {
					isTab = false;
				}

				if(state.menuVisible != newState.menuVisible) {
					this.animateAlpha(operaMenuButton, actionBarModeAnimationDuration, newState.menuVisible);
				} else {
					menu = false;
				}

				// barState takes the new state before the fades end, so the refreshVisibility call
				// at their end applies it.
				this.barState = newState;
				// Running alpha animations refresh the visibility when they end.
				if(!isTab && !menu){
				applyVisibility();
				}
			} else {
				this.applyState(newState);
			}


	}

	/**
	 * Sets each child's visibility straight from barState, with no animation, then requests
	 * layout; the right container is gone when neither button shows.
	 */
	public final void applyVisibility() {
		BarState state = this.barState;
		this.leftContainer.setVisibility(state.leftVisible?View.VISIBLE:View.GONE);
		ViewGroup container = this.rightContainer;
		View operaMenuButton = container.findViewById(R.id.opera_menu_button);
		View tabCountView = container.findViewById(R.id.tab_count_button);
		tabCountView.setVisibility(state.tabCountVisible?View.VISIBLE:View.GONE);
		operaMenuButton.setVisibility(state.menuVisible?View.VISIBLE:View.GONE);
		container.setVisibility(state.hasRightButtons()?View.VISIBLE:View.GONE);
		this.requestLayout();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// A ViewGroup skips its own drawing by default; this turns drawing on.
		this.setWillNotDraw(false);
		this.omniBar = (OmniBar)this.findViewById(R.id.omni_bar);
		// Gives the omni bar a back reference to this layout.
		this.omniBar.omniLayout = this;
		this.leftContainer = (ViewGroup)this.findViewById(R.id.action_bar_left_container);
		this.rightContainer = (ViewGroup)this.findViewById(R.id.action_bar_right_container);
		this.notificationsContainer = (FrameLayout)this.findViewById(R.id.notifications_container);
		this.groupedNotifications = (GroupedNotificationsView)this.findViewById(R.id.grouped_notifications);
		// The buttons start as the starting state has them; updates only apply a changed state.
		this.applyVisibility();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = this.getPaddingLeft();
		int top = this.getPaddingTop();
		int contentRight = r - l - this.getPaddingRight();
		int contentBottom = b - t - this.getPaddingBottom();
		// Refreshes currentBounds, which holds animated values in the middle of a transition.
		this.computeBounds(this.currentBounds, this.barState);
		boolean rtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		// The left container goes at the start edge: at the left padding in left-to-right, against
		// the right padding in right-to-left.
		if(this.leftContainerEnabled && this.leftContainer.getVisibility() != View.GONE) {
			int leftWidth = this.leftContainer.getMeasuredWidth();
			int leftHeight = this.leftContainer.getMeasuredHeight();
			int leftX;
			if(rtl) {
				leftX = contentRight - leftWidth;
			} else {
				leftX = paddingLeft;
			}

			this.leftContainer.layout(leftX, top, leftX + leftWidth, top + leftHeight);
		}

		int omnibar_horizontal_margin = this.getResources().getDimensionPixelSize(R.dimen.omnibar_horizontal_margin);
		int omniBarWidth = this.omniBar.getMeasuredWidth();
		int omniBarHeight = this.omniBar.getMeasuredHeight();
		int omniBarX;
		// In right-to-left the right-side buttons sit at the left, so the omni bar starts after
		// the right offset instead of the left one.
		if(rtl) {
			omniBarX = this.currentBounds.right;
		}
		else{ omniBarX = this.currentBounds.left;}
		// Example with width 400, no padding, left 0, right 104 and margin 8: onMeasure gave the
		// omni bar 400 - 104 - 16 = 280, so it spans 8 to 288.
		omniBarX += paddingLeft + omnibar_horizontal_margin;
		// Centers vertically in the padded area: contentBottom 56, top 0 and height 40 give y 8.
		int omniBarY = (contentBottom - top - omniBarHeight) / 2 + top;
		this.omniBar.layout(omniBarX, omniBarY, omniBarX + omniBarWidth, omniBarY + omniBarHeight);
		if(this.shouldShowNotifications()) {
			int notificationsWidth = this.notificationsContainer.getMeasuredWidth();
			int notificationsHeight = this.notificationsContainer.getMeasuredHeight();
			int notificationsX;
			if(rtl) {
				notificationsX = this.currentBounds.right + paddingLeft - notificationsWidth;
			} else {
				notificationsX = contentRight - this.currentBounds.right;
			}

			this.notificationsContainer.layout(notificationsX, top, notificationsX + notificationsWidth, top + notificationsHeight);
		}

		if(this.rightContainer.getVisibility() != View.GONE) {
			int rightWidth = this.rightContainer.getMeasuredWidth();
			int rightHeight = this.rightContainer.getMeasuredHeight();
			int rightX;
			if(rtl) {
				rightX = paddingLeft + this.currentBounds.right - rightWidth;
			} else {
				// In the example above the right container starts at 400 - 104 = 296, leaving 8 px
				// after the omni bar ends at 288.
				rightX = contentRight - this.currentBounds.right;
			}

			this.rightContainer.layout(rightX, top, rightX + rightWidth, top + rightHeight);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A cached size is reused when matches accepts the specs, which skips all child
		// measurement.
		if(this.measureCache.matches(widthMeasureSpec, heightMeasureSpec)) {
			this.setMeasuredDimension(this.measureCache.offset, this.measureCache.top);
		} else {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Side children are measured first because computeBounds reads their measured widths.
			if(this.leftContainerEnabled) {
				this.measureChild(this.leftContainer, widthMeasureSpec, heightMeasureSpec);
			}

			if(this.rightContainer.getVisibility() != View.GONE) {
				this.measureChild(this.rightContainer, widthMeasureSpec, heightMeasureSpec);
			}

			if(this.shouldShowNotifications()) {
				this.measureChild(this.notificationsContainer, widthMeasureSpec, heightMeasureSpec);
			}

			int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
			int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
			OmniLayout.SideOffsets sides = this.computeBounds(this.currentBounds, this.barState);
			int omnibarHorizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.omnibar_horizontal_margin);
			// The omni bar gets exactly the width left after padding, both side offsets and a
			// margin on each side.
			int omniBarWidthSpec = MeasureSpec.makeMeasureSpec(width - horizontalPadding - sides.right - sides.left - omnibarHorizontalMargin * 2, MeasureSpec.EXACTLY);
			// Height follows the omni bar's layout params within the full height less vertical
			// padding.
			int omniBarHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), verticalPadding, this.omniBar.getLayoutParams().height);
			this.omniBar.measure(omniBarWidthSpec, omniBarHeightSpec);

			this.measureCache.firstVisibleRow = widthMeasureSpec;
			this.measureCache.lastVisibleRow = heightMeasureSpec;
			this.measureCache.hasPosition = true;
			this.measureCache.offset = width;
			this.measureCache.top = height;
			this.setMeasuredDimension(width, height);
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// May run from the super constructor, before the cache is created.
		if(this.measureCache != null) {
			this.measureCache.hasPosition = false;
		}

	}

	/**
	 * Pixel widths reserved at the left and right of the omni bar.
	 */
	public static final class SideOffsets {
		public int left;
		public int right;

		SideOffsets() {
		}
	}

	/**
	 * Which parts of the bar show; two states are equal when all four flags match, which lets
	 * updateState skip redundant transitions.
	 */
	public static class BarState {
		public boolean editing;
		public boolean leftVisible;
		public boolean menuVisible;
		public boolean tabCountVisible;

		public BarState() {
		}

		/**
		 * True when the menu or the tab count button shows.
		 */
		public boolean hasRightButtons() {
			return !this.menuVisible && !this.tabCountVisible?false:true;
		}

		@Override
		public boolean equals(Object o) {
			if(this == o) {
				return true;
			}

			if(o != null && BarState.class == o.getClass()) {
				if(this.editing != ((BarState)o).editing) {
					return false;
				}

				if(this.leftVisible != ((BarState)o).leftVisible) {
					return false;
				}

				if(this.menuVisible != ((BarState)o).menuVisible) {
					return false;
				}

				return this.tabCountVisible != ((BarState)o).tabCountVisible ? false : true;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Folds the four flags with multiplier 31; editing alone gives ((1 * 31 + 0) * 31 + 0)
			// * 31 + 0 = 29791.
			return (((this.editing ? 1 : 0) * 31 + (this.leftVisible ? 1 : 0)) * 31 + (this.menuVisible ? 1 : 0)) * 31 + (this.tabCountVisible ? 1 : 0);
		}
	}


	/**
	 * Looked up in onFinishInflate and asked for notifications each time computeBounds or
	 * shouldShowNotifications runs.
	 */
	public GroupedNotificationsView groupedNotifications;
}
