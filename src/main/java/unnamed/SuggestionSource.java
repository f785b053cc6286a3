package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/** The suggestions a popup lists, with the observers told when they change. */
public class SuggestionSource {
    public final List<DataSetObserver> observers = new ArrayList<>();
}
