/*
 * Shows the browsing history inside a dialog fragment. The constructor builds a HistoryUi, plus a
 * trash-can title mode whose taps queue a clear-history dialog. onCreateView inflates the history
 * view and wires the adapter, click handlers, empty state, a history store observer, an event bus
 * listener and an undo bar. onDestroyView removes the store observer and event bus registrations.
 * The clear button is enabled only while entries exist. Browser navigation events close the
 * fragment unless they reload without cache.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.history.HistoryAdapterView;
import com.opera.android.history.HistoryUi;
import com.opera.android.history.HistoryView;
import com.opera.mini.pro.R;

import java.util.List;

public class HistoryFragment extends BaseDialogFragment {

    public final ContextualMode toolbarAction;
    public final HistoryUi historyUi;

    public final GotoListener gotoListener;
    public UndoBarController2<SectionedAdapter.Item> undoBar;

    public HistoryFragment() {
        super(R.layout.dialog_fragment_container, R.string.history_heading);
        HistoryUi ui = new HistoryUi();
        ui.callback = new HistoryUi.Callback() {
            @Override
            public void updateClearButton(int entryCount) {
                // An entryCount of 0 disables the clear button, and any positive count enables it.
                toolbarAction.getMenuButton().setEnabled(entryCount > 0);
            }
        };
        historyUi = ui;
        gotoListener = new GotoListener();
        // Taps pass through DebouncedClickListener's throttle, built with 300, before a
        // clear-history dialog is queued.
        titleHolder.setMode(R.string.glyph_trashcan, new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(View v) {
                new HistoryUi.ClearHistoryDialog().showQueued(requireContext());
            }
        });

        toolbarAction = titleHolder.mode;
        transitionHelper.init();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The fragment stays open only when it becomes visible while the toolbar mode is showing;
        // every other change falls through to close().
        if (visible) {
            if (toolbarAction.isShowing()) {
                return;
            }
        } else {
            toolbarAction.isShowing();
        }
        close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Inflates into the base class's container field, not the container parameter, which is
        // why the lookup below also searches this.container.
        inflater.inflate(R.layout.history_view, this.container);
        HistoryView historyView =
                (HistoryView) this.container.findViewById(R.id.history_view);
        Activity3 activity = (Activity3) getActivity();
        historyUi.view = historyView;
        SectionedAdapter adapter = new SectionedAdapter(activity);
        historyUi.adapter = adapter;
        historyUi.view.adapter = adapter;
        // Sets the button's initial state from the adapter count, using the same rule as the
        // callback.
        if (historyUi.callback != null) {
            int count = adapter.getCount();
            toolbarAction.getMenuButton().setEnabled(count > 0);
        }
        HistoryView view = historyUi.view;
        HistoryAdapterView adapterView = view.adapterView;
        SectionedAdapter viewAdapter = historyUi.adapter;
        adapterView.setEmptyView(EmptyListState.create(R.string.history_empty,
                R.string.glyph_history_empty).bindTo(view));
        adapterView.setAdapter(viewAdapter);
        // Click and long click get separate ItemClickListener instances built from the same
        // adapter and view.
        adapterView.setOnItemClickListener(new HistoryUi.ItemClickListener(viewAdapter, view));
        adapterView.setOnItemLongClickListener(new HistoryUi.ItemClickListener(viewAdapter, view));
        // The adapter keeps a reference back to its list view.
        viewAdapter.adapterView = adapterView;

        // The listener is created as an inner object of historyUi and added to the shared history
        // store's observers; onDestroyView removes it again and clears the field.
        historyUi.historyListener = historyUi.new HistoryChangeListener();
        HistoryStore store = AppContext.getHistoryManager().store;
        store.observers.add(historyUi.historyListener);

        toolbarAction.getMenuButton().setContentDescription(
                getString(R.string.history_menu_clear));

        // Registered here and unregistered in onDestroyView, so navigation events reach the
        // fragment only while its view exists.
        EventBus.register(gotoListener);

        FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.HISTORY_VIEW);

        SectionedAdapter historyAdapter = historyView.adapter;
        // When the undo bar reports items through onUndone, remove() is called on each one and the
        // list's swiped-item marker is cleared.
        undoBar = UndoBarController2.create(getActivity(), new UndoBarController2.UndoCallback<SectionedAdapter.Item>() {

            @Override
            public void onUndone(List<SectionedAdapter.Item> items) {
                for (SectionedAdapter.Item item : items) {
                    item.remove();
                }
                historyView.adapterView.swipedItem = null;
            }
        }, historyAdapter);
        historyAdapter.itemListener = new SectionedAdapter.ItemListener() {
        };
        undoBar.setMessageRes(R.string.undobar_msg_deleted);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterQuietly(gotoListener);

        // The null check plus clearing the field afterwards means the observer is removed at most
        // once, even if this runs again.
        if (historyUi.historyListener != null) {
            HistoryStore store = AppContext.getHistoryManager().store;
            store.observers.remove(historyUi.historyListener);
            historyUi.historyListener = null;
        }
        EventBus.unregisterQuietly(historyUi.adapter.eventSubscriber);
        historyUi.view = null;

        // The undo bar is hidden before the base class tears down the view.
        undoBar.hide();
        super.onDestroyView();
    }

    public class GotoListener {

        @RuntimeMethodAnnotation
        public void onBrowserGoto(BrowserGotoOperation goto_op) {
            // Closes for every navigation except one whose reload policy is YES and which does not
            // use the cache.
            if (goto_op.reloadPolicy
                    == BrowserGotoOperation.ReloadPolicy.YES) {
                if (goto_op.useCache) {
                    HistoryFragment.this.close();
                }
            } else {
                HistoryFragment.this.close();
            }
        }
    }

}
