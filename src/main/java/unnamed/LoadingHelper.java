/*
 * Drives a loading overlay whose content, a gauge plus message, is inflated lazily into the
 * attached LoadingView. show fades it in and counts the showing in SharedPreferences; hide fades
 * it out. The stored count decides isLoading and, on a forced animated hide, the least time on
 * screen: 3000 ms after the first showing, 1000 ms after later ones. attach must precede the first
 * getContent, since inflation takes its context and parent from loadingView.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.LoadingView;
import com.opera.android.browser.Browser;
import com.opera.android.custom_views.GaugeView;
import com.opera.mini.pro.R;

import java.util.Random;

/**
 * A loading view helper for facebook.
 * <p>
 * Shows the loading screen longer on the first start.
 */
public class LoadingHelper implements LoadingView.LoadingController, GaugeView.ValueListener {

    /**
     * The currently attached view, or null after detach; several methods skip their view work
     * while it is null.
     */
    public LoadingView loadingView;
    public DoneCallback content;
    /**
     * uptimeMillis of the last show while attached, used to measure how long the overlay has been
     * visible.
     */
    public long lastShownTime;

    public final Random random = new Random(System.nanoTime());
    /**
     * Preferences file named by the DiscoverSettingsKey entry; it keeps the shown count under the
     * key count.
     */
    public final SharedPreferences prefs;

    public LoadingHelper() {
        DiscoverSettingsKey key = DiscoverSettingsKey.FACEBOOK_LOADING_VIEW;
        prefs = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
    }

    @Override
    public void load(String url, Browser.NavigationSource source) {
    }

    /**
     * Below Lollipop this is always false, whatever the count.
     */
    @Override
    public boolean isLoading() {
        // only shown while the loading view has been shown at most once
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getShownCount() <= 1;
    }

    /**
     * The content is reused across attachments; only its root view is added to each new
     * LoadingView.
     */
    @Override
    public void attach(LoadingView loadingView) {
        this.loadingView = loadingView;
        DoneCallback content = getContent();
        this.loadingView.addView(content.rootView);
    }

    @Override
    public void detach() {
        // Alpha is restored to 1 and pending animations cancelled so a later attach starts from a
        // visible, idle view.
        if (loadingView == null) return;

        DoneCallback content = getContent();
        loadingView.removeView(content.rootView);
        loadingView.animate().cancel();
        loadingView.setAlpha(1f);
        loadingView = null;
    }

    @Override
    public void show(boolean animated) {
        DoneCallback content = getContent();
        content.rootView.setVisibility(View.VISIBLE);
        GaugeView gauge = content.gauge;
        MainThread.assertOnMainThread();
        // The gauge is reset to zero even when nothing is attached; the rest of show needs
        // loadingView.
        gauge.setAngle(gauge.valueToAngle(0f));

        if (loadingView == null) {
            return;
        }
        loadingView.animate().cancel();
        loadingView.setVisibility(View.VISIBLE);

        lastShownTime = SystemClock.uptimeMillis();
        // The count grows on every show while attached, so isLoading turns false once a second
        // showing has been counted.
        int shownCount = getShownCount() + 1;
        StringUtils.putIntPreference(prefs, "count", shownCount);

        // Animated: fade in over 200 ms, then DelayedProgressTask runs; not animated: the gauge
        // jumps straight to 950.
        if (animated) {
            RelativeLayout view = loadingView;
            view.setAlpha(0f);
            view.animate().cancel();
            view.animate().alpha(1f)
                    .setDuration(200L)
                    .withEndAction(new DelayedProgressTask(this, content))
                    .start();
        } else {
            content.gauge.setValue(950f);
        }
    }

    @Override
    public void hide(boolean animated, boolean force) {
        DoneCallback content = this.getContent();
        if (loadingView == null) {
            content.hide();
        } else if (animated) {
            // Only a forced hide is delayed. First showing 1200 ms ago gives 3000 - 1200 = 1800
            // ms; a later showing 1500 ms ago gives max(0, 1000 - 1500) = 0.
            long delay = 0;
            if (force) {
                long minTime = getShownCount() == 1 ? 3000L : 1000L;
                long loadDuration = SystemClock.uptimeMillis() - lastShownTime;
                delay = Math.max(0L, minTime - loadDuration);
            }
            LoadingView loadingView = this.loadingView;
            loadingView.animate().cancel();
            loadingView.animate().alpha(0f)
                    .setStartDelay(delay)
                    .setDuration(200L)
                    .withEndAction(new HideLoadingRunnable(this, content, loadingView))
                    .start();
        } else {
            content.hide();
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    public final int getShownCount() {
        return prefs.getInt("count", 0);
    }

    public final DoneCallback getContent() {
        if (content != null) return content;

        content = new DoneCallback(loadingView);
        content.gauge.listener = this;
        return content;
    }

    /**
     * Holds the inflated root, gauge and message; the layout is inflated with loadingView as
     * parent for layout params but not attached to it.
     */
    public static class DoneCallback {

        public final View rootView;
        public final GaugeView gauge;
        public final TextView message;

        public DoneCallback(LoadingView loadingView) {
            LayoutInflater cloner = LayoutInflater.from(loadingView.getContext());
            rootView = cloner.inflate(R.layout.loading_view_facebook_content, loadingView, false);
            gauge = rootView.findViewById(R.id.facebook_loading_gauge);

            TextView header = rootView.findViewById(R.id.facebook_loading_header);
            message = rootView.findViewById(R.id.facebook_loading_message);

            Resources resources = loadingView.getResources();
            String appTitle = resources.getString(R.string.app_name_title);
            // The message is formatted with the app title string as its argument.
            message.setText(resources.getString(R.string.facebook_interstitial_message_3, appTitle));
        }

        /**
         * Hiding leaves the gauge at the angle for 950, the same value an unanimated show sets.
         */
        public void hide() {
            rootView.setVisibility(View.INVISIBLE);
            MainThread.assertOnMainThread();
            gauge.setAngle(gauge.valueToAngle(950f));
        }

    }
}
