/*
 * Shows the current suggestion list as rows of the platform's two-line layout, with the title on
 * top and the suggestion string below. The items list is replaced from outside. setMaxSuggestions
 * and notifyChanged both make the attached list view read the count and rows again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for the suggestions SuggestionController publishes; a row tap hands the suggestion
 * to the listener.
 */
public class SuggestionListAdapter extends BaseAdapter implements SuggestionController.Host {
    public final Suggestion.SuggestionListener listener;
    public String query;
    public List<Suggestion> items = Collections.emptyList();
    public final Set<String> reportedIds = new HashSet<>();
    public int primaryIndex = -1;
    // 0 or less shows every item
    public int maxSuggestions;

    public SuggestionListAdapter(Suggestion.SuggestionListener listener, String query) {
        this.listener = listener;
        this.query = query;
    }

    public void setMaxSuggestions(int maxSuggestions) {
        this.maxSuggestions = maxSuggestions;
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 10 items and maxSuggestions 3 this gives 3; with maxSuggestions 0 it gives 10.
        return maxSuggestions > 0 ? Math.min(items.size(), maxSuggestions) : items.size();
    }

    @Override
    public Suggestion getItem(int position) {
        // The count never exceeds items.size(), so the positions the list asks for stay in range.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is passed in.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        final Suggestion suggestion = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(suggestion.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(suggestion.getString());
        // The click listener is set again on each bind, so a recycled row reports the suggestion
        // now at its position.
        view.setOnClickListener(v -> listener.onSuggestionSelected(suggestion));
        return view;
    }
}
