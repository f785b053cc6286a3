/*
 * The view model behind the start-page status bar. It keeps a welcome-message holder whose value
 * is recomputed by the nested UpdateWelcomeMessageState function. It also exposes items, a
 * LiveData mapped from the dynamic config items, in which each type 1 item becomes a live
 * data-savings entry and the result is sorted in reverse order. Clicks the parent leaves unhandled
 * open the data-savings callback for the data_savings item; any other id is resolved as a
 * deeplink.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.opera.android.browser.CompressionStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class StatusBarItemsViewModel extends StatusBarViewModel {
    public final WelcomeMessagesConfig welcomeMessageModel;
    public final DynamicConfigStatusBarItems dynamicConfigStatusBarItems;
    public final DataSavingsText specialItemsProvider;
    public final ResultCallback<View> showDataSavingsCallback;
    public final UserProfileStorage userProfileStorage;
    /**
     * Also assigned to the parent's currentMessage, so the base class reads this same holder.
     */
    public final ObservableHolder<ActionMessage> welcomeMessageState;
    /**
     * Derived from dynamicConfigStatusBarItems.items and recomputed each time that source emits.
     */
    public final LiveData<List<StatusBarItem>> items;

    public StatusBarItemsViewModel(WelcomeMessagesConfig welcomeMessageModel,
                               DynamicConfigStatusBarItems dynamicConfigStatusBarItems,
                               DataSavingsText specialItemsProvider,
                               ResultCallback<View> showDataSavingsCallback,
                               UserProfileStorage userProfileStorage,
                               RecentItemStore notificationsModel,
                               StatisticsModel statisticsModel) {
        super(notificationsModel, statisticsModel);
        this.welcomeMessageModel = welcomeMessageModel;
        this.dynamicConfigStatusBarItems = dynamicConfigStatusBarItems;
        this.specialItemsProvider = specialItemsProvider;
        this.showDataSavingsCallback = showDataSavingsCallback;
        this.userProfileStorage = userProfileStorage;

        // A bound function reference to updateWelcomeMessageState; invoke recovers the view model
        // from the stored receiver.
        final class UpdateWelcomeMessageState extends ReflectiveMethodCall implements Function0 {
            public UpdateWelcomeMessageState(StatusBarItemsViewModel viewModel) {
                super(0, viewModel, StatusBarItemsViewModel.class, "updateWelcomeMessageState", "updateWelcomeMessageState()V", 0);
            }

            @Override
            public Object invoke() {
                StatusBarItemsViewModel receiver = (StatusBarItemsViewModel)this.receiver;
                ObservableHolder<ActionMessage> welcomeMessageState = receiver.welcomeMessageState;
                WelcomeMessagesConfig model = receiver.welcomeMessageModel;
                // A missing timestamp reads as 0, far more than a day ago, so a message is pending
                // the first time.
                long displayedTimestamp = model.storage.welcomeMessagePrefs.getLong("message_displayed_timestamp", 0L);
                WelcomeMessageStore storage = model.storage;
                ActionMessage actionMessage = null;
                if (storage == null) {
                    throw null;
                }
                // The welcome message is shown again once a day has passed since it was last displayed
                boolean pendingWelcomeDisplay =
                        new Date().getTime() - displayedTimestamp > TimeUnit.DAYS.toMillis(1L);
                // A special message takes priority and is used once; clearing isSpecial makes the
                // next update fall back to the daily standard check.
                if (model.isSpecial) {
                    model.isSpecial = false;
                    actionMessage = model.specialProvider.getMessage();
                } else if (pendingWelcomeDisplay) {
                    // For example, a message last shown 30 hours ago exceeds 24 hours and gets the
                    // standard message, while one shown 20 hours ago leaves the result null.
                    if (model.standardProvider == null) {
                        throw null;
                    }
                    // The message comes from the shared StandardWelcomeMessagesProvider singleton;
                    // standardProvider is only checked for null.
                    actionMessage = StandardWelcomeMessagesProvider.INSTANCE.provide();
                }
                // Setting null clears the message when neither a special nor a pending standard
                // message applies.
                welcomeMessageState.setValue(actionMessage);
                return Unit.INSTANCE;
            }
        }

        // The holder receives the update function wrapped in a CallbackRunnable5, which ties its
        // recomputation to this view model.
        welcomeMessageState = new ObservableHolder<>(new CallbackRunnable5(new UpdateWelcomeMessageState(this)));
        currentMessage = welcomeMessageState;


        DynamicConfigStatusBarItems configItems = this.dynamicConfigStatusBarItems;
        Channel channel = configItems.channel;
        ConfigChangeListener listener = new ConfigChangeListener(configItems);

        // Added at construction. subscribe() registers a separate ConfigChangeListener.
        channel.addListener(listener);
        LiveData mappedItems = Transformations.map(this.dynamicConfigStatusBarItems.items,
                new MapFunction() {
                    @Override
                    public final Object apply(Object list) {
                        List statusBarItems = (List) list;
                        // An empty config list is replaced by one placeholder item of type 1, so
                        // the data-savings entry still appears when no items are configured.
                        if (statusBarItems.isEmpty()) {
                            if (StatusBarItemsViewModel.this == null) {
                                throw null;
                            }

                            statusBarItems = CollectionsKt.listOf(
                                    new StatusBarItem(1, 0, null, null, null, 0L, null, null, null, 508));
                        }

                        // The source list's size is used as the capacity of the output list.
                        int itemsCount = CollectionsKt.collectionSizeOrDefault(statusBarItems, 10);
                        ArrayList destination = new ArrayList(itemsCount);

                        for (StatusBarItem item : (List<StatusBarItem>) statusBarItems) {
                            DataSavingsText provider = StatusBarItemsViewModel.this.specialItemsProvider;
                            if (provider == null) {
                                throw null;
                            }
                            Intrinsics.checkNotNullParameter(item, "item");
                            int type = item.type;
                            StatusBarItem result;
                            // Only type 1 items are transformed; any other item leaves result null
                            // and is added unchanged below.
                            if (type != 1) {
                                result = null;
                            } else {
                                int priority = item.priority;
                                Integer count = item.count;
                                // The title starts from the current saved-bytes total. titles maps
                                // later savings updates through the same provider, and the new
                                // item gets both the initial title and that stream.
                                String title = provider.formatSavings(CompressionStats.getSavedBytes());
                                Observable2<String> titles = new ValueStream<>(CompressionStats.savingsFlow).m(new SavingsTitleMapper(provider));
                                Intrinsics.checkNotNullExpressionValue(titles, "CompressionStats.getTota\u2026avingsTitle(it)\n        }");
                                Drawable icon = provider.leafsIcon;
                                // The id "data_savings" set here is the one handleItemClick
                                // matches to open the data-savings callback.
                                result = new LiveTitleStatusBarItem(type, priority, count, title, "data_savings", 0L, null, icon, null, titles);
                            }
                            // Order is kept here; the final order comes only from the sort below.
                            destination.add(result != null ? result : item);
                        }

                        Intrinsics.checkNotNullParameter(destination, "$this$sortedDescending");
                        // The final order is descending (ReverseOrderComparator).
                        return CollectionsKt.sortedWith(destination, ReverseOrderComparator.INSTANCE);
                    }
                }::apply
        );


        Intrinsics.checkExpressionValueIsNotNull(mappedItems, "Transformations.map(this) { transform(it) }");
        this.items = mappedItems;
    }

    @Override
    public void subscribe() {
        Channel channel = dynamicConfigStatusBarItems.channel;
        // Each call creates a new listener over the same config items and adds it to their
        // channel.
        ConfigChangeListener listener = new ConfigChangeListener(dynamicConfigStatusBarItems);

        channel.addListener(listener);
    }

    @Override
    public boolean handleItemClick(View anchorView, StatusBarItem item) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        Intrinsics.checkNotNullParameter(item, "item");

        // The parent handles the click first; only clicks it declines are routed below.
        boolean isHandled = super.handleItemClick(anchorView, item);
        if (!isHandled) {
            String id = item.id;
            // The hash comparison is a quick filter, and equals makes the final decision.
            if (id.hashCode() == 1198799140 && id.equals("data_savings")) {
                showDataSavingsCallback.onResult(anchorView);
            } else {
                // Any other id is treated as a deeplink; an id that does not resolve runs no
                // action, but the popup still closes.
                IntentRouter.IntentAction action = MiscUtils.resolveDeeplink(item.id, false);
                if (action != null) {
                    action.execute();
                }
                // The popup closes for deeplink items, but not for the data-savings item.
                hideNotificationsPopup();
            }
        }

        // The click is reported as handled in every case, including when no deeplink resolved.
        return true;
    }
}
