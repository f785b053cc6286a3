/*
 * Keeps a list of recently closed tabs, each a title and a URL, in a private SharedPreferences
 * file, and shows them in a dialog. A singleton created through init loads up to ten entries at
 * construction, and saveTabs writes the whole list back. Tapping an entry in the dialog posts an
 * OpenInNewTabOperation for its URL, removes the first entry with that URL, saves, and dismisses
 * the dialog. The dialog reads the shared instance directly, so init must have run before it is
 * created.
 */
package com.opera.android;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.opera.mini.pro.R;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AppUtils;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.AppContext;
import unnamed.DiscoverSettingsKey;

public class RecentlyClosedTabs {
    /**
     * Stays null until init is called; the dialog's onCreate reads it without calling init.
     */
    public static RecentlyClosedTabs instance;

    public final SharedPreferences preferences;
    public final LinkedList<Entry> entries = new LinkedList<>();

    public RecentlyClosedTabs() {
        preferences = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.CLOSED_TABS.prefName, Context.MODE_PRIVATE);
        entries.clear();
        // Slots 0 to 9 are read, and any slot with an empty URL is skipped, so gaps close up.
        // Example: URLs stored in slots 0 and 2 load as two entries, which saveTabs then writes to
        // slots 0 and 1.
        for (int i = 0; i < 10; ++i) {
            String title = preferences.getString("recently_closed_tabs_item_title_" + i, "");
            String url = preferences.getString("recently_closed_tabs_item_url_" + i, "");
            if (!TextUtils.isEmpty(url)) {
                entries.add(new Entry(title, url));
            }
        }
    }

    public static void init() {
        if (instance == null) {
            instance = new RecentlyClosedTabs();
        }
    }

    /**
     * The file is cleared before writing, so slot keys left by removed entries do not linger.
     * Slots follow list order. The constructor reads back only the first ten.
     */
    public final void saveTabs() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();

        int i = 0;
        for (Entry entry : entries) {
            editor.putString(StringUtils.concatInt("recently_closed_tabs_item_title_", i), entry.title);
            editor.putString("recently_closed_tabs_item_url_" + i, entry.url);
            i++;
        }

        editor.apply();
    }

    public static class ShowOperation {
    }

    /**
     * An immutable title and URL pair. The URL identifies the entry when it is removed after a
     * tap.
     */
    public static class Entry {
        public final String title;
        public final String url;

        public Entry(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static class RecentlyClosedTabsDialog extends Dialog implements View.OnClickListener {
        public RecentlyClosedTabsDialog(Context context) {
            super(context, R.style.OperaDialog);
        }

        public final View createItemView(Entry item, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TextView view = (TextView) inflater.inflate(R.layout.recently_closed_tab_item, parent, false);
            view.setText(item.title);
            // The URL is stored in the view's tag; onClick reads it back from there.
            view.setTag(item.url);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View view) {
            String url = (String) view.getTag();
            EventBus.dispatchEvent(new OpenInNewTabOperation(url));
            // init guarantees the instance exists before it is read on the next line.
            RecentlyClosedTabs.init();
            RecentlyClosedTabs instance = RecentlyClosedTabs.instance;

            // The break right after remove is required. Continuing the for-each over the
            // LinkedList after changing it would throw ConcurrentModificationException. Only the
            // first entry with that URL is removed.
            for (Entry entry : instance.entries) {
                if (url.equals(entry.url)) {
                    instance.entries.remove(entry);
                    instance.saveTabs();
                    break;
                }
            }

            dismiss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.recently_closed_tabs);

            boolean rtl = AppUtils.isRtlLayout(getContext()) == 1;
            int margin;

            Window win = getWindow();
            WindowManager.LayoutParams p = win.getAttributes();
            // The window is anchored to the top corner on the trailing side: right in
            // left-to-right layouts and left in RTL. It is offset by the same margin on both axes.
            p.gravity = (rtl ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;

            Resources resources = getContext().getResources();
            margin = resources.getDimensionPixelSize(R.dimen.tab_bar_context_menu_margin);
            p.y = margin;
            p.x = margin;
            win.setAttributes(p);

            TextView title = findViewById(R.id.title);
            title.setText(resources.getString(R.string.recently_closed_tabs_title));
            ViewGroup container = findViewById(R.id.container);

            // The first next() call is unconditional, so onCreate needs at least one entry. An
            // empty list throws NoSuchElementException.
            Iterator<Entry> iterator = RecentlyClosedTabs.instance.entries.iterator();
            container.addView(createItemView(iterator.next(), container));
            while (iterator.hasNext()) {
                container.addView(createItemView(iterator.next(), container));
            }
        }
    }
}
