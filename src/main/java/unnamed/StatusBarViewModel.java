/*
 * Backs a status bar with LiveData. Popup visibility is exposed so that it emits only on change.
 * The shared notifications list is mapped to a descending sort, and the mapping also closes the
 * popup when the list is empty. A 5-second timer clears the welcome message. A click on a
 * NotificationItem runs its action, removes the item from the store, hides the popup and then
 * posts a click event.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.opera.android.startpage_v2.status_bar.statistics.StatusBarItemClickedEvent;

import java.util.List;

public class StatusBarViewModel extends KeyValueHolder
{
    /**
     * Serves as both the countdown length and the tick interval, so the timer runs 5 seconds and
     * onTick needs no work.
     */
    public static final long WELCOME_MESSAGE_MILLIS = 5000L;

    public final RecentItemStore notificationsModel;
    public final StatisticsModel statisticsModel;

    public final MutableLiveData<Boolean> notificationsPopupVisible;

    /**
     * Emits only when the value differs from the last one, so hiding an already hidden popup
     * notifies no observer.
     */
    public final LiveData<Boolean> notificationsPopupVisibleData;
    /** List is already sorted in descending order */
    public final LiveData<List<StatusBarItem>> items;

    /** The welcome message shown in the status bar; null hides it. */
    public MutableLiveData<ActionMessage> currentMessage = new MutableLiveData<>();
    /** Hides the welcome message when it runs out; a tap on the message cancels it. */
    public final CountDownTimer welcomeTimer = new CountDownTimer(WELCOME_MESSAGE_MILLIS, WELCOME_MESSAGE_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // CountDownTimer calls onFinish on the looper thread that created it, and
            // LiveData.setValue requires the main thread, so the view model must be built there.
            currentMessage.setValue(null);
        }
    };

    public StatusBarViewModel(RecentItemStore notificationsModel,
            StatisticsModel statisticsModel)
    {
        NullChecks.checkParameterNotNull(notificationsModel, "notificationsModel");
        NullChecks.checkParameterNotNull(statisticsModel, "statisticsModel");
        this.notificationsModel = notificationsModel;
        this.statisticsModel = statisticsModel;
        notificationsPopupVisible = new MutableLiveData<>(Boolean.FALSE);
        LiveData<Boolean> visibleData = Transformations.distinctUntilChanged(notificationsPopupVisible);
        NullChecks.checkExpressionNotNull(visibleData, "Transformations.distinct\u2026otificationsPopupVisible)");
        notificationsPopupVisibleData = visibleData;

        // Maps the static RecentItemStore.notifications, not the notificationsModel instance; the
        // cast drops the generic type of the mapped LiveData.
        LiveData<List<StatusBarItem>> sortedItems = (LiveData) Transformations.map(RecentItemStore.notifications, new MapFunction() {
            @Override
            public final Object apply(Object obj) {
                List list = (List) obj;
                // The mapping runs only while items is observed, so an empty list hides the popup
                // only then.
                if (list.isEmpty())
                    StatusBarViewModel.this.hideNotificationsPopup();
                NullChecks.checkParameterNotNull(list, "$this$sortedDescending");
                return kotlin.collections.CollectionsKt.sortedWith(list, ReverseOrderComparator.INSTANCE);
            }
        }::apply);
        NullChecks.checkValueNotNull(sortedItems, "Transformations.map(this) { transform(it) }");
        items = sortedItems;
    }

    /** Starts listening to the item sources; the base has none. */
    public void subscribe()
    {
    }

    public final void hideNotificationsPopup()
    {
        notificationsPopupVisible.setValue(Boolean.FALSE);
    }

    /** @return true if the click was handled */
    public boolean handleItemClick(View view, StatusBarItem item)
    {
        NullChecks.checkParameterNotNull(view, "anchorView");
        NullChecks.checkParameterNotNull(item, "item");
        // Only NotificationItem clicks are handled; any other item returns false, so no click
        // event is posted.
        boolean handled = false;
        if (item instanceof NotificationItem) {
            NotificationItem notification = (NotificationItem) item;
            NullChecks.checkParameterNotNull(notification, "item");
            // The action runs before the item is removed from the store and before the popup
            // closes.
            notification.action.run();
            notificationsModel.removeItem(notification);
            hideNotificationsPopup();
            handled = true;
        }
        return handled;
    }

    public final void onStatusBarItemClick(View view, StatusBarItem item)
    {
        NullChecks.checkParameterNotNull(view, "anchorView");
        NullChecks.checkParameterNotNull(item, "item");
        if (handleItemClick(view, item)) {
            NullChecks.checkParameterNotNull(item, "statusBarItem");
            EventBus.post(new StatusBarItemClickedEvent(String.valueOf(item.id)));
        }
    }
}
