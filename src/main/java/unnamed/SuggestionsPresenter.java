/*
 * Drives the omnibar suggestion popup, whose lifetime is tracked by the single popup field. show
 * creates and anchors a popup, query creates one if needed and starts a native lookup for the
 * typed text, and dismiss detaches the popup's listeners and views. When a popup is created, its
 * dismiss listener clears the field, so after dismiss the next query or show builds a fresh popup.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.opera.android.OperaMainActivity;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

public class SuggestionsPresenter {

    public final MainSuggestionHost host;

    /**
     * Null means no popup exists; the dismiss listener set in show sets it back to null.
     */
    public SuggestionPopup popup;

    public ViewGroup container;

    public SuggestionsPresenter(MainSuggestionHost host) {
        this.host = host;
    }

    /**
     * Closes the popup but leaves the field and its listeners in place, unlike dismiss.
     */
    public final void hidePopup() {
        SuggestionPopup popup = this.popup;
        if (popup != null) {
            popup.close();
        }
    }

    /**
     * Detaches the popup from its data source, favorite adapter, list controller and layout
     * listener, clearing each reference so the popup is no longer reachable from them.
     */
    public final void dismiss() {
        final SuggestionPopup popup = this.popup;
        if (popup == null) {
            return;
        }
        SuggestionSource source = popup.source;
        source.observers.remove(popup.dataSetObserver);

        FavoriteAdapter favoriteAdapter = popup.favoriteAdapter;
        if (favoriteAdapter != null) {
            favoriteAdapter.listener = null;
            favoriteAdapter.unregister();
            popup.favoriteAdapter = null;
        }

        SuggestionListController listController = popup.listController;
        if (listController != null) {
            listController.setDelegate(null);
            popup.listController = null;
        }

        LayoutObserver layoutObserver = popup.layoutObserver;
        if (layoutObserver != null) {
            View view = layoutObserver.view;
            if (view != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutObserver);
                layoutObserver.view = null;
            }
            popup.layoutObserver = null;
        }

        // Takes the list out of the container and hides the container, so the area below the
        // omnibar stops showing suggestions.
        popup.backdrop.setOnClickListener(null);
        popup.container.removeView(popup.suggestionList);
        popup.container.setVisibility(View.GONE);
        popup.callback = null;

        // For popups made by show, this listener sets this.popup to null before close runs.
        PopupWindow.OnDismissListener onDismissListener = popup.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        popup.close();
    }

    /**
     * The popup is created only when the activity is ready; otherwise a query with no popup does
     * nothing.
     */
    public final void query(String query) {
        if (this.popup == null) {
            if (host.activity.isReady()) {
                show();
            }
        }
        SuggestionPopup popup = this.popup;
        if (popup != null) {
            // The mode of the active tab decides whether the native lookup runs as private.
            boolean isPrivate = host.activity.tabManager.activeTab.getMode() == Browser.BrowsingMode.Private;
            popup.queryStarted = true;
            SuggestionController suggestionController = popup.controller;
            NativeSuggestionManager manager = suggestionController.suggestionManager;
            // The callback is an inner instance of the controller, so results go back to the
            // controller that owns this popup, tagged with this query.
            SuggestionController.QueryResultCallback resultCallback = suggestionController.new QueryResultCallback(query);
            NativeSuggestionManager.nativeQuery(manager.nativePointer, query, isPrivate, resultCallback);
            // The list's layout direction follows the direction of the typed text, so a
            // right-to-left query lays out right to left.
            popup.suggestionList.setLayoutDirection(AppUtils.getTextDirection(query));
        }
    }

    public final void show() {
        if (popup == null) {
            View anchor = host.activity.rootView.findViewById(R.id.omnibar_container);
            OperaMainActivity activity = host.activity;
            // Throws when PreferenceStore2 has no instance, before any popup is made.
            if (PreferenceStore2.getInstance() == null) {
                throw new NullPointerException();
            }
            SuggestionPopup popup = new SuggestionPopup(anchor, container, activity, null, host);
            this.popup = popup;
            popup.dismissListener = () -> this.popup = null;
            View suggestionList = popup.suggestionList;
            // Sets the list's top margin to 0 when it has margin layout params; otherwise the list
            // is left as it is.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) suggestionList.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = 0;
                suggestionList.setLayoutParams(layoutParams);
            }
        } else {
            // Calling show while a popup exists closes it instead of making a second one.
            hidePopup();
        }
    }
}
