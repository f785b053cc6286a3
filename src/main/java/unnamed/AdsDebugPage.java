/*
 * Shows an ads debug screen: a RecyclerView of key/value rows giving the last config download
 * time, the AdsManager locale tag, the A/B variant name and the most common country, headed by the
 * time the rows were built. Each open call rebuilds the rows, installs a fresh AdsDebugAdapter and
 * returns an AdsDebugTab whose content is the same rootView. The tab's goBack repeats that
 * rebuild, so both paths share buildDebugRows and the single recyclerView set up in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.browser.Browser;
import com.opera.mini.pro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdsDebugPage extends BasePageHolder {

    /**
     * Formats local time down to the millisecond; one instance is shared by every page and every
     * row build.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public final Context context;
    public final RecyclerView recyclerView;

    public AdsDebugPage(Context ctx) {
        // Inflated against a throwaway FrameLayout with attachToRoot false, so layout params from
        // the XML resolve while the view stays unattached until the holder places it.
        super(LayoutInflater.from(ctx).inflate(R.layout.ads_debug, new FrameLayout(ctx), false));
        context = ctx;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(new DividerItemDecoration(ctx, 1));
    }

    @Override
    public BrowserTab open(Uri uri, String title, boolean isIncognito) {
        // A new adapter on each open means the page shows values read now, not those from an
        // earlier visit.
        recyclerView.setAdapter(new AdsDebugAdapter(context, buildDebugRows()));
        return new AdsDebugTab();
    }

    /**
     * Reads every value at call time; rows keep insertion order apart from the timestamp row.
     */
    public final List<BinderCallbackPair<String, String>> buildDebugRows() {
        List<BinderCallbackPair<String, String>> rows = new ArrayList<>();

        long configsTs = AppContext.getConfigManager().getLastDownloadTime();
        // A zero download time gives a null value, so the value cell is left without text instead
        // of showing the epoch.
        rows.add(new BinderCallbackPair<>("Last config download", configsTs != 0 ? timestampFormat.format(new Date(configsTs)) : null));

        rows.add(new BinderCallbackPair<>("Hashed OPID", AdsManager.getLocaleTag()));
        rows.add(new BinderCallbackPair<>("AB Group", AbTestingChannel.getInstance().getVariantName()));
        rows.add(new BinderCallbackPair<>("Country", AdsManager.mostCommonCountry()));
        // Inserted at index 0 after the others so the build time is the first row shown.
        rows.add(0, new BinderCallbackPair<>("Generated", timestampFormat.format(new Date())));
        return rows;
    }

    @Override
    public void dispose() {}

    public static class AdsDebugAdapter extends RecyclerView.Adapter {

        public final LayoutInflater inflater;
        public List<BinderCallbackPair<String, String>> rows;

        public AdsDebugAdapter(Context ctx, List<BinderCallbackPair<String, String>> rows) {
            inflater = LayoutInflater.from(ctx);
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AdsDebugViewHolder.
            AdsDebugViewHolder antivirusBlockViewHolder = (AdsDebugViewHolder) holder;
            // The key gets a trailing colon; the value is set as given, null included.
            antivirusBlockViewHolder.keyView.setText(rows.get(position).first + ":");
            antivirusBlockViewHolder.valueView.setText(rows.get(position).second);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdsDebugViewHolder(inflater.inflate(R.layout.ads_debug_item, parent, false));
        }

        public static class AdsDebugViewHolder extends RecyclerView.ViewHolder {

            public final TextView keyView;
            public final TextView valueView;

            public AdsDebugViewHolder(View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.text_view_key);
                valueView = itemView.findViewById(R.id.text_view_value);
            }
        }
    }

    public class AdsDebugTab extends LifecycleObservers {

        @Override
        public void setTabListener(Browser.ResultCallback callback) {
            // Hands the page's rootView and the callback to ViewUtils.captureView; the tab keeps
            // no listener state of its own.
            ViewUtils.captureView(rootView, 0, -1, callback);
        }

        @Override
        public void show() {

        }

        @Override
        public void detach() {

        }

        @Override
        public View getContentView() {
            return rootView;
        }

        @Override
        public void goBack() {
            // Instead of navigating, back rebuilds the rows so the shown values are refreshed;
            // canGoBack still reports false.
            recyclerView.setAdapter(new AdsDebugAdapter(context, buildDebugRows()));
        }

        @Override
        public void stop() {

        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public boolean isIncognito() {
            return false;
        }

        @Override
        public boolean canGoBack() {
            return false;
        }

        @Override
        public boolean canGoForward() {
            return false;
        }

        @Override
        public String getUrl() {
            return "operaui://ads-debug";
        }

        @Override
        public String getTitle() {
            return "Ads Debug";
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        /**
         * Listeners are dropped, so this tab notifies nobody.
         */
        @Override
        public void addListener(BrowserTab.TabListener listener) {

        }
    }
}
