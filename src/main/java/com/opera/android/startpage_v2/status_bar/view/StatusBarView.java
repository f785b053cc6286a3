/*
 * Lays out the start page status bar: profile button, grouped notifications, welcome message and a
 * row of item pills fitted to the available width. bind stores and subscribes the view model and
 * attaches observers. onLayout rebuilds the pills when the container width changes or no rebuild
 * has finished yet. layoutPills measures each title on a mock pill and decides, left to right,
 * which pills show titles and which show only icons. createPill builds each pill and sends its
 * clicks back to the view model.
 */
package com.opera.android.startpage_v2.status_bar.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingConstraintLayout;
import com.opera.mini.pro.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.FunctionRunnable;
import unnamed.LiveTitleStatusBarItem;
import unnamed.PillTitleConsumer;
import unnamed.ProfileButtonListener;
import unnamed.StatusBarItem;
import unnamed.StatusBarItemsViewModel;
import unnamed.StatusBarListObserver;
import unnamed.StatusBarUpdater;
import unnamed.WelcomeMessageHiddenAction;
import unnamed.WelcomeMessageHideListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Disposable;
import unnamed.RxFunctions;

public final class StatusBarView extends StylingConstraintLayout {

    /**
     * Space before every pill after the first; it also counts in each pill's share of the width in
     * layoutPills.
     */
    public final int itemsMargin = getResources().getDimensionPixelSize(R.dimen.status_bar_items_margin);
    public final AsyncImageView userProfileButton;
    public final GroupedNotificationsView groupedNotifications;
    /**
     * Used only for measuring: layoutPills sets titles on it and reads its width, and it is never
     * added to the pill container.
     */
    public final StatusBarPillView pillMock;
    public final TextView welcomeMessage;
    public final LinearLayout pillsContainer;
    /**
     * Container width at the last rebuild; it starts at Integer.MIN_VALUE so the first layout
     * always counts as a change.
     */
    public int lastLayoutWidth = Integer.MIN_VALUE;
    /**
     * Set only after layoutPills runs with a nonzero width; until then each layout rebuilds the
     * pills.
     */
    public boolean layoutDone;
    public StatusBarItemsViewModel viewModel;

    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        inflate(context, R.layout.status_bar, this);
        View profileResult = findViewById(R.id.user_profile_button);
        Intrinsics.checkNotNullExpressionValue(profileResult, "findViewById(R.id.user_profile_button)");
        this.userProfileButton = (AsyncImageView) profileResult;
        View notificationsResult = findViewById(R.id.grouped_notifications);
        Intrinsics.checkNotNullExpressionValue(notificationsResult, "findViewById(R.id.grouped_notifications)");
        this.groupedNotifications = (GroupedNotificationsView) notificationsResult;
        View pillMockResult = findViewById(R.id.pill_mock);
        Intrinsics.checkNotNullExpressionValue(pillMockResult, "findViewById(R.id.pill_mock)");
        this.pillMock = (StatusBarPillView) pillMockResult;
        View welcomeResult = findViewById(R.id.welcome_message);
        Intrinsics.checkNotNullExpressionValue(welcomeResult, "findViewById(R.id.welcome_message)");
        this.welcomeMessage = (TextView) welcomeResult;
        View containerResult = findViewById(R.id.displayed_pills_container);
        Intrinsics.checkNotNullExpressionValue(containerResult, "findViewById(R.id.displayed_pills_container)");
        this.pillsContainer = (LinearLayout) containerResult;
    }

    /**
     * Static accessor for listeners; if bind has not run, it throws the Kotlin
     * uninitialized-property exception.
     */
    public static final StatusBarItemsViewModel viewModelOf(StatusBarView statusBarView) {
        StatusBarItemsViewModel model = statusBarView.viewModel;
        if (model != null) {
            return model;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /** Shows the view model's pills and welcome message, with its notifications and the profile button. */
    public final void bind(StatusBarItemsViewModel model, LifecycleOwner owner) {
        // The field is set before observers attach, because pill clicks and onLayout read it
        // through this field.
        this.viewModel = model;
        model.subscribe();
        this.groupedNotifications.bind(model, owner);
        model.items.observe(owner, new StatusBarListObserver<>(this));
        model.currentMessage.observe(owner, new StatusBarUpdater<>(this));
        this.userProfileButton.setOnClickListener(new ProfileButtonListener(this));
    }

    public static final void hideWelcomeMessage(StatusBarView statusBarView) {
        // Shrinks the message toward its left edge (pivot 0) while fading it out over 400 ms, then
        // the listener is given the hidden action.
        WelcomeMessageHiddenAction onHidden = new WelcomeMessageHiddenAction(statusBarView);
        AnimatorSet animatorSet = new AnimatorSet();
        statusBarView.welcomeMessage.setPivotX(0.0f);
        animatorSet.playTogether(ObjectAnimator.ofFloat(statusBarView.welcomeMessage, View.SCALE_X, 1.0f, 0.0f), ObjectAnimator.ofFloat(statusBarView.welcomeMessage, View.ALPHA, 1.0f, 0.0f));
        animatorSet.setDuration(400L);
        animatorSet.addListener(new WelcomeMessageHideListener(statusBarView, onHidden));
        animatorSet.start();
        // The click listener is removed at once, so a fading message cannot be tapped again.
        statusBarView.welcomeMessage.setOnClickListener(null);
    }

    /**
     * Builds a pill for the item, adds it to the container and returns it; withMargin adds the
     * items margin before it.
     */
    public final StatusBarPillView createPill(final StatusBarItem item, boolean withMargin) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Mask 6 drops the attribute set and uses style 0.
        final StatusBarPillView statusBarPillView = new StatusBarPillView(context, null, 0, 6);
        // The data_savings item gets the fixed id data_saving_pill after a hash check and then an
        // exact string match; every other item gets a newly generated id.
        statusBarPillView.setId(item.id.hashCode() != 1198799140 || !item.id.equals("data_savings") ? View.generateViewId() : R.id.data_saving_pill);
        Intrinsics.checkNotNullParameter(item, "item");
        // Live-title items show their current title and then subscribe to later ones. Any earlier
        // subscription on the pill is disposed first, so only one stays active.
        if (item instanceof LiveTitleStatusBarItem) {
            statusBarPillView.setTitle(item.title);
            Disposable disposable = statusBarPillView.subscription;
            if (disposable != null) {
                disposable.dispose();
            }
            statusBarPillView.subscription = ((LiveTitleStatusBarItem) item).titleUpdates.p(new PillTitleConsumer(statusBarPillView), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER);
        } else {
            statusBarPillView.setTitle(item.title);
        }
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        Drawable icon = item.getIcon(context2);
        statusBarPillView.iconView.setImageDrawable(icon);
        statusBarPillView.setClipToPadding(false);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.status_bar_pill_item_padding);
        statusBarPillView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        Integer num = item.backgroundColor;
        // A nonzero background color tints the container background with SRC_IN, which keeps the
        // background's shape but replaces its color; null or 0 clears any tint.
        if (num != null && num.intValue() != 0) {
            Drawable background = statusBarPillView.container.getBackground();
            if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(num.intValue(), PorterDuff.Mode.SRC_IN));
            }
        } else {
            Drawable background2 = statusBarPillView.container.getBackground();
            if (background2 != null) {
                background2.clearColorFilter();
            }
        }
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (withMargin) {
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.status_bar_items_margin));
        }
        this.pillsContainer.addView(statusBarPillView, layoutParams);
        // A click passes both the pill and its item to the view model, read through viewModelOf.
        statusBarPillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatusBarView.viewModelOf(StatusBarView.this).onStatusBarItemClick(statusBarPillView, item);
            }
        });
        return statusBarPillView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.lastLayoutWidth != this.pillsContainer.getWidth() || !this.layoutDone) {
            this.lastLayoutWidth = this.pillsContainer.getWidth();
            this.pillsContainer.removeAllViews();
            StatusBarItemsViewModel model = this.viewModel;
            if (model != null) {
                List<StatusBarItem> items = model.items.getValue();
                if (items != null) {
                    Intrinsics.checkNotNullExpressionValue(items, "items");
                    layoutPills(items);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    public final void layoutPills(List<? extends StatusBarItem> list) {
        // At width 0 nothing is built and layoutDone stays false, so the next layout tries again.
        if (getWidth() != 0) {
            int width = this.pillsContainer.getWidth();
            int baseWidth = this.pillMock.calculateWidth();
            // Each pill first counts at its width without a title plus the margin. For example, a
            // container of 330, a pill of 48 and a margin of 12 give 330/60 = 5 pills and leave 30
            // for titles.
            int maxPills = width / (this.pillMock.calculateWidth() + this.itemsMargin);
            List visibleItems = CollectionsKt.take(list, maxPills);
            int remainingWidth = width - ((this.pillMock.calculateWidth() + this.itemsMargin) * visibleItems.size());
            int index = 0;
            for (Object obj : visibleItems) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                StatusBarItem item = (StatusBarItem) obj;
                this.pillMock.setTitle(item.title);
                // Unspecified measure specs let the mock report its full natural width with this
                // title.
                this.pillMock.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // A pill shows its title only while the title's extra width still fits.
                int measuredWidth = this.pillMock.getMeasuredWidth() - baseWidth;
                // Titles take space left to right. With 30 left, a title adding 20 expands and
                // leaves 10, and a next title adding 15 collapses; a later title adding 5 would
                // still expand.
                if (measuredWidth < remainingWidth) {
                    StatusBarPillView statusBarPillView = createPill(item, index > 0);
                    // The expand or collapse is posted rather than applied at once, so it runs
                    // after the current layout pass.
                    statusBarPillView.post(new FunctionRunnable(new ExpandPillAction(statusBarPillView)));
                    remainingWidth -= measuredWidth;
                } else {
                    StatusBarPillView statusBarPillView2 = createPill(item, index > 0);
                    statusBarPillView2.post(new FunctionRunnable(new CollapsePillAction(statusBarPillView2)));
                }
                index = nextIndex;
            }
            // Marks a finished rebuild so onLayout skips later rebuilds until the container width
            // changes.
            this.layoutDone = true;
        }
    }

}
