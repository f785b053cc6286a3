package com.opera.android.news;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.Channel;
import unnamed.FeedSection;
import unnamed.NetworkClient;
import unnamed.NewsFeedItemViewHolder;
import unnamed.NewsFeedRepository;
import unnamed.NewsOptionsFragment;
import unnamed.NewsSourcesCodec;
import unnamed.StartPageFragment;
import unnamed.SwitchCityDialog;

// News options and local news: the news host (named in the news settings) serves its categories
// and a located city that the user has not subscribed to. Once the news sources are in, the news
// options list the served categories; Sports switched off there is stored and leaves the pager, and
// the change of subscriptions brings the city prompt, whose OK (beside Cancel) shows the city's
// page; Sports switched on again comes back; the top news page, refreshed meanwhile, lists its
// article once and shows its row when its tab is touched. A sandbox of its own: after the other
// news tests' starts in a shared one the prompt did not come.
@Config(instrumentedPackages = "com.opera.android.settings")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SwitchCityTest extends MainActivityJobTest {
    @Test
    public void changedSubscriptionsPromptTheLocatedCity() throws Exception {
        NewsFeedRowsTest host = new NewsFeedRowsTest();
        host.answers.put("/v1/news/categories", "{\"categories\":[{\"code\":\"top_news\",\"name\":\"Top\",\"has_pages\":true},"
                + "{\"code\":\"sports\",\"name\":\"Sports\",\"has_pages\":true},{\"code\":\"city_springfield\",\"name\":\"Springfield\"}],"
                + "\"cities\":[{\"city_id\":\"city_springfield\",\"index_name\":\"springfield\",\"display_name\":\"Springfield\","
                + "\"logo\":\"http://localhost:{port}/logo.png\"}],\"located_city\":\"city_springfield\"}");
        NewsFeedRepository repository = AppContext.getNewsFacade().getNewsFeed().settings2;
        NewsSourcesCodec sources = (NewsSourcesCodec) NewsSourcesCodec.TYPE.get();
        List<String> shown = new ArrayList<>();
        try {
            Object done = host.loadFeed(200, NewsFeedRowsTest.FEED, activity -> {
                ViewPager2 pager = activity.findViewById(R.id.start_page_view_pager);
                int pages = pager.getAdapter().getItemCount();
                SwitchCityDialog dialog = null;
                for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    dialog = f instanceof SwitchCityDialog ? (SwitchCityDialog) f : dialog;
                }
                if (shown.isEmpty() && pages == 2) {
                    try {
                        NewsHostsTest.pushSources(sources, repository, "us:en");
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    shown.add(toggle(activity, "Sports"));
                } else if (shown.size() == 1 && dialog == null) {
                    // The city's logo loads (the prompt waits for it) once the network client gives
                    // up the compression proxy, which the stand-in never opens.
                    ShadowLooper.idleMainLooper(NetworkClient.JOB_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                } else if (shown.size() == 1 && dialog != null) {
                    shown.add(((TextView) dialog.getDialog().findViewById(R.id.city_name)).getText().toString());
                    shown.add(names(repository.queryCategories(true, true)));
                    shown.add(((TextView) dialog.getDialog().findViewById(R.id.ok_button)).getText() + " "
                            + ((TextView) dialog.getDialog().findViewById(R.id.cancel_button)).getText());
                    touch(dialog.getDialog().findViewById(R.id.ok_button));
                } else if (shown.size() == 4 && pages == 2) {
                    shown.add(pager.getCurrentItem() + " " + names(repository.queryCategories(true, true)));
                    shown.add(toggle(activity, "Sports"));
                } else if (shown.size() == 6 && pages == 3) {
                    shown.add(String.valueOf(topNewsRows(activity)));
                    // Back to the top news page by its tab: its article's row shows.
                    RecyclerView tabs = activity.findViewById(R.id.news_category_view);
                    touch(tabs.getChildAt(0));
                    shown.add(pager.getCurrentItem() + topNewsTitles(activity));
                    return names(repository.queryCategories(true, true));
                }
                return null;
            });
            assertEquals("Top Sports Springfield", shown.get(0));
            assertEquals(AppContext.context.getString(R.string.city_news_named, "Springfield"), shown.get(1));
            assertEquals("top_news", shown.get(2));
            assertEquals("OK Cancel", shown.get(3));
            assertEquals("1 top_news city_springfield", shown.get(4));
            assertEquals("top_news sports city_springfield", done);
            // The top news page, refreshed by the change, lists its served article once.
            assertEquals("1", shown.get(6));
            // Back on it by its tab, the list lays its row out again.
            assertEquals("0 Served here", shown.get(7));
        } finally {
            host.finishMainActivity();
            sources.content = sources.createDefault();
            Channel.notifyListeners(sources, false);
            ShadowLooper.idleMainLooper();
        }
    }

    // Opens the news options from the start page, taps the named category and closes them with
    // Back; gives the categories the options listed.
    static String toggle(OperaMainActivity activity, String name) {
        touch(activity.findViewById(R.id.news_category_settings));
        ShadowLooper.idleMainLooper();
        RecyclerView list = NewsHostsTest.fragment(activity, NewsOptionsFragment.class).categoriesView.recyclerView;
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_view);
            listed.add(text.getText().toString());
            if (name.equals(text.getText().toString())) {
                touch(list.getChildAt(i));
            }
        }
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return String.join(" ", listed);
    }

    // The rows of the top news page's list.
    static int topNewsRows(OperaMainActivity activity) {
        RecyclerView list = topNewsList(activity);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    // The titles of the article rows that the top news page's list shows.
    static String topNewsTitles(OperaMainActivity activity) {
        String titles = "";
        RecyclerView list = topNewsList(activity);
        for (int c = 0; list != null && c < list.getChildCount(); c++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
            if (holder instanceof NewsFeedItemViewHolder && holder.itemView.isShown() && holder.itemView.getHeight() > 0) {
                titles += " " + ((NewsFeedItemViewHolder) holder).titleView.getText();
            }
        }
        return titles;
    }

    static RecyclerView topNewsList(OperaMainActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StartPageFragment && "topnews".equals(((StartPageFragment) f).page.getId()) && f.getView() != null) {
                return f.getView().findViewById(R.id.start_page_recycler_view);
            }
        }
        return null;
    }

    static String names(List<FeedSection> sections) {
        List<String> ids = new ArrayList<>();
        for (FeedSection section : sections) {
            ids.add(section.id);
        }
        return String.join(" ", ids);
    }
}
