/*
 * Sends a throttled broadcast to the receiver of one of two news apps, recording the send time per
 * app in private shared preferences. The throttle interval comes in hours from a settings channel,
 * and force bypasses it. pokeOperaNewsAsync returns at once when the allow_opera_news_poking
 * setting is 0; otherwise it runs the poke on a lazily created SerialExecutor2 wrapping the legacy
 * executor, so the broadcast and the preference write leave the caller's thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class OperaNewsPoker {

    private static final String OPERA_NEWS_PACKAGE =
            "com.opera.app.news";
    private static final String OPERA_NEWS_RECEIVER =
            "com.opera.android.news.push.NewsPushSystemReceiver";

    private static final String OPERA_LITE_NEWS_PACKAGE =
            "com.opera.app.newslite";
    private static final String OPERA_LITE_NEWS_RECEIVER =
            "com.opera.app.push.NewsPushSystemReceiver";

    private static final String PREF_OPERA_NEWS_LAST_POKE =
            "opnews_last_poke_ts";
    private static final String PREF_OPERA_LITE_NEWS_LAST_POKE =
            "oplite_last_poke_ts";

    /**
     * Fetched on first use and cached in the preferences field.
     */
    public final SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void pokeOperaNews(NewsApps.App newsApp, boolean force) {
        // Any app other than OperaNews selects the lite package, receiver and timestamp key.
        boolean isNews = newsApp == NewsApps.App.OperaNews;
        long now = System.currentTimeMillis();
        long throttleInterval = TimeUnit.HOURS.toMillis(
                ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).pokeIntervalHours);

        long lastPokeTime = getPreferences().getLong(
                isNews ? PREF_OPERA_NEWS_LAST_POKE : PREF_OPERA_LITE_NEWS_LAST_POKE,
                0);
        // The poke is skipped while the last one is recent: with 24 hours, 86,400,000 ms, a call
        // exactly that long after the last poke is still skipped because of >=. A missing
        // timestamp reads as 0.
        if (lastPokeTime + throttleInterval >= now && !force) {
            return;
        }

        String pkgName = isNews ? OPERA_NEWS_PACKAGE : OPERA_LITE_NEWS_PACKAGE;
        String receiverName =
                isNews ? OPERA_NEWS_RECEIVER : OPERA_LITE_NEWS_RECEIVER;
        Intent pokeIntent =
                new Intent("com.opera.android.action.POKE");
        // An explicit component targets one receiver, and FLAG_INCLUDE_STOPPED_PACKAGES lets the
        // broadcast reach an app in the stopped state.
        pokeIntent.setClassName(pkgName, receiverName);
        pokeIntent.putExtra("referrer", "mini");
        pokeIntent.putExtra("uptime", SystemClock.uptimeMillis());
        pokeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        AppContext.context.sendBroadcast(pokeIntent);

        // The timestamp is stored after sending; apply writes it asynchronously.
        getPreferences().edit()
                .putLong(isNews ? PREF_OPERA_NEWS_LAST_POKE : PREF_OPERA_LITE_NEWS_LAST_POKE,
                        now)
                .apply();
    }

    public void pokeOperaNewsAsync(NewsApps.App newsApp, boolean force) {
        if (PreferenceStore2.getSettingsManager().getIntSetting(
                "allow_opera_news_poking") == 0) {
            return;
        }

        // Created on the first call and reused afterwards.
        if (executor == null) {
            executor = new SerialExecutor2(
                    ((ExecutorsProvider) AppContext.getExecutors()).legacyExecutor);
        }
        executor.execute(() -> pokeOperaNews(newsApp, force));
    }

    public ExecutorService executor;
    public SharedPreferences preferences;
}
