/*
 * Runs the add-to-speed-dial dialog, where the user types a URL or search text or picks a
 * suggestion. onCreate wires the suggestion adapter to a controller that wraps a native suggestion
 * manager and four providers. Each edit of the input field then sends a native query, and its
 * results fill the list. Pressing done or enter, or tapping a suggestion, posts an
 * AddToSpeedDialOperation on the EventBus and closes the dialog. A long press only copies the
 * suggestion into the field. onDestroy empties the list and cancels any pending native query.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.NativeMini;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AddToSpeedDialFragment extends BaseDialogFragment implements ActivityCallbacks, Suggestion.SuggestionListener {
    /**
     * Shared across instances; onDestroy sets it false.
     */
    public static boolean active;
    public EditText matchInput;
    public final FavoriteManager favoriteManager = AppContext.getFavoriteManager();
    public SuggestionListAdapter suggestionAdapter;
    public SuggestionController suggestionManager;

    /**
     * Only afterTextChanged does any work, and it reads the whole field instead of the Editable it
     * is given.
     */
    public class QueryTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String query = AddToSpeedDialFragment.this.matchInput.getText().toString();
            SuggestionController t = AddToSpeedDialFragment.this.suggestionManager;
            // Every change starts a new native query and passes a fresh callback that holds the
            // exact query text.
            NativeSuggestionManager.nativeQuery(t.suggestionManager.nativePointer, query, false, t.new QueryResultCallback(query));
        }
    }

    /**
     * Handles the keyboard action of the input field, turning the typed text into a speed dial
     * entry.
     */
    public class SearchActionListener implements TextView.OnEditorActionListener {
        public SearchActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The event is ignored, returning false, unless it is the done action or an enter key
            // press.
            AddToSpeedDialOperation.SpeedDialTarget source = AddToSpeedDialOperation.SpeedDialTarget.ADD_FAVORITE_FRAGMENT;
            // 6 is the IME "done" action
            if (actionId != EditorInfo.IME_ACTION_DONE && !AppUtils2.isEnterKeyDown(event)) {
                return false;
            }
            // The title comes from the first adapter suggestion whose URL equals the typed text
            // under UrlUtils.equalsDecodedUrl; with no match it stays empty.
            String url = v.getText().toString();
            String title = "";
            Iterator it = Collections.unmodifiableList(AddToSpeedDialFragment.this.suggestionAdapter.items).iterator();
            while (it.hasNext()) {
                Suggestion suggestion = (Suggestion) it.next();
                if (UrlUtils.equalsDecodedUrl(suggestion.getString(), url)) {
                    title = suggestion.getTitle();
                    break;
                }
            }
            // Empty text returns false, so the action is not consumed and the dialog stays open.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Text that looks like a URL is posted as is; other text becomes a search URL for the
            // default engine, and the raw text goes in the third argument either way.
            if (UrlUtils.looksLikeUrl(url)) {
                EventBus.post(new AddToSpeedDialOperation(url, title, url, false, source));
            } else {
                EventBus.post(new AddToSpeedDialOperation(NotificationHelper.buildSearchUrl(url, SearchEngineManager.instance.getDefaultEngine()).toString(), title, url, false, source));
            }
            // Closing follows the post, and returning true marks the action as handled.
            AddToSpeedDialFragment.this.close();
            return true;
        }
    }

    public AddToSpeedDialFragment() {
        super(R.layout.input_dialog_fragment_container, R.string.plus_menu_add_to_speeddial);
        this.transitionHelper.init();
    }

    @Override
    public void onCreate(Bundle b) {
        int i;
        List<HistorySuggestionProvider.HistoryEntry> historyItems;
        super.onCreate(b);
        // On a fresh start the saved state is null, so the fragment arguments supply the "urls"
        // and "titles" lists.
        if (b == null) {
            b = getArguments();
        }
        ArrayList<String> urls = b.getStringArrayList("urls");
        ArrayList<String> titles = b.getStringArrayList("titles");
        // If either list is missing, history is empty; otherwise entries pair by index, so titles
        // must be at least as long as urls or get throws IndexOutOfBoundsException.
        if (urls == null || titles == null) {
            historyItems = Collections.emptyList();
        } else {
            historyItems = new ArrayList();
            for (i = 0; i < urls.size(); i++) {
                historyItems.add(new HistorySuggestionProvider.HistoryEntry(urls.get(i), titles.get(i)));
            }
        }
        this.suggestionAdapter = new SuggestionListAdapter(this, null);
        // The list shows at most 10 suggestions, which matches the limit of 10 given to the
        // history and favorite providers.
        this.suggestionAdapter.setMaxSuggestions(10);
        SuggestionListAdapter suggestionAdapter = this.suggestionAdapter;
        Suggestion.SuggestionType suggestionType = Suggestion.SuggestionType.HISTORY;
        // The controller owns a fresh, empty native suggestion manager and registers all four
        // providers under the HISTORY type.
        SuggestionController t = new SuggestionController(suggestionAdapter, NativeMini.nativeCreateEmptySuggestionManager());
        t.addProvider(new NavigationSuggestions(), suggestionType);
        t.addProvider(new SuggestionMatcher(), suggestionType);
        t.addProvider(new HistorySuggestionProvider(10, this.favoriteManager, historyItems), suggestionType);
        t.addProvider(new FavoriteSuggestions(10, this.favoriteManager), suggestionType);
        this.suggestionManager = t;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = super.onCreateView(inflater, container, b);
        inflater.inflate(R.layout.favorite_add, this.container);
        this.matchInput = (EditText) this.container.findViewById(R.id.favorite_match_input);
        this.matchInput.addTextChangedListener(new QueryTextWatcher());
        this.matchInput.setOnEditorActionListener(new SearchActionListener());
        ListView suggestionListView = (ListView) this.container.findViewById(R.id.suggestion_list);
        suggestionListView.setEmptyView(this.container.findViewById(R.id.suggestion_empty));
        suggestionListView.setAdapter(this.suggestionAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SuggestionController t = this.suggestionManager;
        // An empty query fills the list before the user types anything.
        NativeSuggestionManager.nativeQuery(t.suggestionManager.nativePointer, "", false, t.new QueryResultCallback(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SuggestionController t = this.suggestionManager;
        // The list is emptied, the pending native query cancelled and the empty list published, so
        // no late result reaches the adapter.
        t.suggestions = Collections.emptyList();
        NativeSuggestionManager.nativeCancel(t.suggestionManager.nativePointer);
        t.publishSuggestions();
        active = false;
    }

    @Override
    public void onSuggestionSelected(Suggestion suggestion) {
        String title;
        // TextUtils.isEmpty also catches null, so the posted title is never null.
        if (TextUtils.isEmpty(suggestion.getTitle())) {
            title = "";
        } else {
            title = suggestion.getTitle();
        }
        // Unlike the keyboard path, the third argument is an empty string here.
        EventBus.post(new AddToSpeedDialOperation(suggestion.getString(), title, "", false, AddToSpeedDialOperation.SpeedDialTarget.ADD_FAVORITE_FRAGMENT));
        close();
    }

    @Override
    public void onSuggestionLongPressed(Suggestion suggestion) {
        // Filling the field fires QueryTextWatcher, which requeries. The cursor then moves to the
        // end, and the field takes focus so the soft keyboard can be shown.
        this.matchInput.setText(suggestion.getString());
        this.matchInput.setSelection(this.matchInput.getText().length());
        this.matchInput.requestFocus();
        ((InputMethodManager) this.matchInput.getContext().getSystemService("input_method")).showSoftInput(this.matchInput, 1);
    }
}
