/*
 * Shows up to three status bar notifications as an overlapping stack and opens a popup listing
 * them all when the stack is tapped. bind must run before anything reads the view model or
 * lifecycle owner. It observes the item list to update the stack through a diff, observes the
 * popup-visible flag to create or cancel the popup, and makes a tap on the cover raise that flag.
 * Each popup gets its own observer on the item list, a swipe handler and a clear button. The icon
 * drawable shared with the swipe handler is tinted from the current drawable state by
 * updateIconTint.
 */
package com.opera.android.startpage_v2.status_bar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.StylingButton;
import com.opera.android.custom_views.StylingConstraintLayout;
import com.opera.mini.pro.R;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppUtils;
import unnamed.ButtonColorProvider;
import unnamed.GroupedNotificationsClickHandler;
import unnamed.FunctionClickListener2;
import unnamed.GroupedNotificationsAdapter;
import unnamed.IconDrawableProvider;
import unnamed.ListDiffCallback;
import unnamed.NotificationsLayoutManager;
import unnamed.NotificationsPopup;
import unnamed.NotificationsPopupAdapter;
import unnamed.PopupCancelListener;
import unnamed.PopupItemListener;
import unnamed.PopupItemsObserver;
import unnamed.PopupView;
import unnamed.ReversePositionMapper;
import unnamed.SpacingItemDecoration;
import unnamed.StatusBarItem;
import unnamed.StatusBarItemDiffCallback;
import unnamed.StatusBarSwipeHandler;
import unnamed.StatusBarViewModel;
import unnamed.ViewAnchorRect;

public final class GroupedNotificationsView extends StylingConstraintLayout {

    public final RecyclerView recyclerView;
    /**
     * Lies over the list and takes taps in its place; bind gives it its click listener.
     */
    public final View recyclerViewCover;
    public final GroupedNotificationsAdapter adapter;
    /**
     * Created on first use; updateIconTint tints it and the popup's swipe handler draws with it.
     */
    public final Lazy iconDrawable;
    /**
     * Lazily created color value, read as an Integer by updateIconTint.
     */
    public final Lazy iconColorStateList;
    /**
     * The popup opened most recently, or null before the first one; used to tell whether a popup
     * is on screen and to cancel it.
     */
    public NotificationsPopup popup;
    /**
     * Set by bind; before that, viewModelOf and the popup code throw instead of reading it.
     */
    public StatusBarViewModel viewModel;
    public LifecycleOwner lifecycleOwner;

    public GroupedNotificationsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.adapter = new GroupedNotificationsAdapter(context);
        this.iconDrawable = LazyKt.lazy(new IconDrawableProvider(context));
        this.iconColorStateList = LazyKt.lazy(new ButtonColorProvider(context));

        inflate(context, R.layout.grouped_notifications_view, this);
        View listView = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.recycler_view)");
        this.recyclerView = (RecyclerView) listView;
        // The list is built in the constructor, so it is ready before bind supplies any items.
        this.recyclerView.setLayoutManager(new NotificationsLayoutManager(context));
        RecyclerView notificationsList = this.recyclerView;
        // Items overlap so that only a part of each following item stays visible.
        int dimension = (int) (getResources().getDimension(R.dimen.status_bar_round_item_size) - getResources().getDimension(R.dimen.status_bar_grouped_item_visible_part));
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
        notificationsList.addItemDecoration(new SpacingItemDecoration(dimension, configuration.getLayoutDirection()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setChildDrawingOrderCallback(new ReversePositionMapper());

        View coverView = findViewById(R.id.recycler_view_cover);
        Intrinsics.checkNotNullExpressionValue(coverView, "findViewById(R.id.recycler_view_cover)");
        this.recyclerViewCover = coverView;
    }

    /**
     * Static accessor used from listeners; if bind has not run, it throws the Kotlin
     * uninitialized-property exception, so the trailing throw null is not reached.
     */
    public static final StatusBarViewModel viewModelOf(GroupedNotificationsView groupedNotificationsView) {
        StatusBarViewModel statusBarViewModel = groupedNotificationsView.viewModel;
        if (statusBarViewModel != null) {
            return statusBarViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override
    public void onDarkThemeChanged(boolean isDark) {
        // Refreshing the drawable state first lets updateIconTint read the color for the new
        // state.
        refreshDrawableState();
        updateIconTint();
    }

    @Override
    public void onThemeRefresh() {
        // Refreshing the drawable state first lets updateIconTint read the color for the new
        // state.
        refreshDrawableState();
        updateIconTint();
    }

    /**
     * Stores the view model and owner, then attaches three things: an item observer for the stack,
     * a flag observer for the popup, and the cover's click listener. Calling it again adds another
     * set of observers rather than replacing the first.
     */
    public final void bind(StatusBarViewModel statusBarViewModel, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(statusBarViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(owner, "lifecycle");
        this.viewModel = statusBarViewModel;
        this.lifecycleOwner = owner;
        statusBarViewModel.items.observe(owner, new Observer<List<? extends StatusBarItem>>() {
            @Override
            public void onChanged(List<? extends StatusBarItem> list) {
                // An empty list hides the whole view; any items show it.
                setVisibility(list.isEmpty() ? GONE : VISIBLE);
                GroupedNotificationsAdapter notificationsAdapter = GroupedNotificationsView.this.adapter;
                Intrinsics.checkNotNullExpressionValue(list, "notificationItems");
                // Only the first three items go into the stack; with five notifications the stack
                // holds the first three, while the popup's own observer receives the full list.
                List visibleItems = CollectionsKt.take(list, 3);
                if (notificationsAdapter != null) {
                    Intrinsics.checkNotNullParameter(visibleItems, "value");
                    // Compares the adapter's current items with the new ones and sends only the
                    // differences to the adapter, then stores the new list as its items.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(notificationsAdapter.items, visibleItems, new StatusBarItemDiffCallback()));
                    Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(L…usBarItemDiffCallback()))");
                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(notificationsAdapter));
                    notificationsAdapter.items = visibleItems;
                    return;
                }
                throw null;
            }
        });
        StatusBarViewModel statusBarViewModel2 = this.viewModel;
        if (statusBarViewModel2 != null) {
            statusBarViewModel2.notificationsPopupVisibleData.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean bool) {
                    PopupView popupView;
                    // True when no popup has been made yet or the last one is no longer showing.
                    boolean shown = GroupedNotificationsView.this.popup == null || !GroupedNotificationsView.this.popup.isShown();
                    Intrinsics.checkNotNullExpressionValue(bool, "shouldBeVisible");
                    // A new popup opens only when the flag asks for one and none is showing, so
                    // repeated true values do not stack popups.
                    if (bool && shown) {
                        final GroupedNotificationsView groupedNotificationsView = GroupedNotificationsView.this;
                        Context context = groupedNotificationsView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        final NotificationsPopup notificationsPopup = new NotificationsPopup(context);
                        // The popup is anchored to this view's position.
                        notificationsPopup.setAnchorRectProvider(new ViewAnchorRect(notificationsPopup, groupedNotificationsView));
                        Context context2 = groupedNotificationsView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        NotificationsPopupAdapter popupAdapter = new NotificationsPopupAdapter(context2, new PopupItemListener(groupedNotificationsView));
                        // The popup's adapter is fed by its own observer of the full item list.
                        // The cancel listener receives this observer together with the view.
                        final PopupItemsObserver itemsObserver = new PopupItemsObserver(popupAdapter);
                        StatusBarViewModel model = groupedNotificationsView.viewModel;
                        if (model != null) {
                            LiveData liveData = model.items;
                            LifecycleOwner popupOwner = groupedNotificationsView.lifecycleOwner;
                            if (popupOwner != null) {
                                liveData.observe(popupOwner, itemsObserver);
                                notificationsPopup.cancelListener = new PopupCancelListener(groupedNotificationsView, itemsObserver);
                                // Tints the shared icon before the swipe handler is given it.
                                groupedNotificationsView.updateIconTint();
                                ItemTouchHelper touchHelper = new ItemTouchHelper(new StatusBarSwipeHandler(groupedNotificationsView, popupAdapter, (Drawable) groupedNotificationsView.iconDrawable.getValue()));
                                touchHelper.attachToRecyclerView(notificationsPopup.recyclerView);
                                Intrinsics.checkNotNullParameter(popupAdapter, "adapter");
                                notificationsPopup.recyclerView.setAdapter(popupAdapter);
                                GroupedNotificationsClickHandler clearListener = new GroupedNotificationsClickHandler(groupedNotificationsView);
                                Intrinsics.checkNotNullParameter(clearListener, "listener");
                                // The popup's menu button is relabelled as a clear button, sends
                                // its clicks to GroupedNotificationsClickHandler and is made
                                // visible.
                                StylingButton stylingButton = (StylingButton) notificationsPopup.contentView.findViewById(R.id.popup_menu_button);
                                stylingButton.setText(R.string.clear_button);
                                stylingButton.setOnClickListener(new FunctionClickListener2(clearListener));
                                stylingButton.setVisibility(VISIBLE);
                                AppUtils.getPopupShower(groupedNotificationsView.getContext()).show(notificationsPopup);
                                // Stored after showing, so the next false flag can cancel this
                                // popup.
                                groupedNotificationsView.popup = notificationsPopup;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("lifecycleOwner");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                            throw null;
                        }
                    } else if (!bool && !shown && (popupView = GroupedNotificationsView.this.popup) != null) {
                        popupView.cancel();
                    }
                }
            });
            // A tap on the stack only sets the view model's flag, and only when there are items;
            // the flag observer above does the opening.
            this.recyclerViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StatusBarViewModel model = GroupedNotificationsView.viewModelOf(GroupedNotificationsView.this);
                    Collection collection = (List) model.items.getValue();
                    if (collection != null && !collection.isEmpty()) {
                        model.notificationsPopupVisible.setValue(true);
                    }
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    /**
     * True when the stack adapter holds at least one item.
     */
    public final boolean hasNotifications() {
        return this.adapter.getItemCount() > 0;
    }

    /**
     * valueOf builds a list from a single color, so the lookup returns that color for the current
     * state. That color is multiplied into the shared icon drawable.
     */
    public final void updateIconTint() {
        ColorStateList value = ColorStateList.valueOf((Integer) this.iconColorStateList.getValue());
        if (value != null) {
            int defaultColor = value.getColorForState(getDrawableState(), -1);
            ((Drawable) this.iconDrawable.getValue()).setColorFilter(new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.MULTIPLY));
        }
    }
}
