package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.OperaMainActivity;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.search.SearchEngineManager;

/**
 * The suggestions listed under the address bar while it is edited (see SuggestionsPresenter): the
 * list shows in the container below the anchor, the answers of the app's suggestion manager fill
 * it, and a tapped row goes to the host. A tap on the container around the list ends the editing.
 */
public class SuggestionPopup {
    public final ViewGroup container;
    /** The area around the list; a tap on it ends the editing. */
    public final View backdrop;
    public final ListView suggestionList;
    public final SuggestionController controller;
    /** The suggestion source whose changes the list follows (the visited pages). */
    public final SuggestionSource source;
    public final DataSetObserver dataSetObserver;
    /** The favorites shown beside the suggestions; null when there are none. */
    public FavoriteAdapter favoriteAdapter;
    public SuggestionListController listController;
    public LayoutObserver layoutObserver;
    /** Where the picked suggestions go. */
    public MainSuggestionHost callback;
    public PopupWindow.OnDismissListener dismissListener;
    /** Set once a query went out. */
    public boolean queryStarted;

    public SuggestionPopup(View anchor, ViewGroup container, OperaMainActivity activity, FavoriteAdapter favorites,
            MainSuggestionHost host) {
        this.container = container;
        this.favoriteAdapter = favorites;
        this.callback = host;
        listController = new SuggestionListController();
        listController.setDelegate(callback);
        SuggestionListAdapter adapter = new SuggestionListAdapter(listController, "");
        controller = new SuggestionController(adapter, SearchEngineManager.instance.getSuggestionManager());
        suggestionList = new ListView(activity);
        suggestionList.setAdapter(adapter);
        container.addView(suggestionList, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        backdrop = container;
        backdrop.setOnClickListener(v -> activity.omnibar.clearFocus());
        // The visited pages changed: the same query is asked again.
        source = ((SuggestionCache) AppContext.getSuggestionHost().cache).source;
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                String query = controller.currentQuery;
                NativeSuggestionManager.nativeQuery(controller.suggestionManager.nativePointer, query, false,
                        controller.new QueryResultCallback(query));
            }
        };
        source.observers.add(dataSetObserver);
        layoutObserver = new LayoutObserver(anchor, container);
        container.setVisibility(View.VISIBLE);
    }

    /** Takes the list off the screen. */
    public void close() {
        container.removeView(suggestionList);
        container.setVisibility(View.GONE);
        source.observers.remove(dataSetObserver);
    }
}
