/*
 * Holds one shared registry of domain names mapped to integer values, parsed from the "domains"
 * object of a JSON string resource. The map is a LazyValue that is started in the constructor, and
 * its keys come out sorted.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import com.opera.mini.pro.R;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainRegistry {
    public static final DomainRegistry instance = new DomainRegistry();
    public final LazyValue<SortedMap<String, NamedValue>> domains;

    public DomainRegistry() {
        LazyValue<SortedMap<String, NamedValue>> lazyValue = new LazyValue<SortedMap<String, NamedValue>>() {
            @Override // unnamed.LazyValue
            public SortedMap<String, NamedValue> compute() {
                // TreeMap keeps the keys in sorted order, which the SortedMap type promises to
                // readers.
                TreeMap<String, NamedValue> treeMap = new TreeMap<>();
                try {
                    String json = AppContext.context.getResources().getString(R.string.domains_json);
                    JSONObject domainsObject = new JSONObject(json).getJSONObject("domains");
                    Iterator<String> keys = domainsObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        int value = domainsObject.getInt(next);
                        treeMap.put(next, new NamedValue(next, value));
                    }
                } catch (JSONException e) {
                    LoggingProperties.DisableLogging();
                }
                return treeMap;
            }
        };
        lazyValue.start();
        this.domains = lazyValue;
    }
}
