/*
 * Subclasses create a tab session through open and free their resources through dispose, and each
 * Session maps one tab's BrowserTab calls onto a few abstract hooks. Attaching moves the session's
 * view into a new container and then activates it, and resume activates it again. Pause, show and
 * hide forward to onPaused, onShown and onHidden. Navigation calls do nothing, and the state is
 * fixed: never loading, always loaded, always secure.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.opera.android.browser.Browser;

/**
 * A native page that tabs show instead of a web page: one root view, and a session per tab.
 */
public abstract class BasePageHolder {
    public final View rootView;
    /** Handed to every session this holder creates. */
    public final ListenerList<BrowserTab.TabListener> tabObservers = new ListenerList<>();

    public BasePageHolder(View rootView) {
        this.rootView = rootView;
    }

    public abstract BrowserTab open(Uri deeplink, String urlString, boolean incognito);

    public abstract void dispose();

    /** A tab's view of the page; the page never loads, so there is no history or progress. */
    public abstract class Session implements BrowserTab {
        /**
         * Listeners given to addListener are kept here, and this class itself never notifies them.
         */
        public final ListenerList<BrowserTab.TabListener> observers = new ListenerList<>();
        public final boolean incognito;
        public String title;
        public Browser.ResultCallback tabListener;

        public Session(boolean incognito) {
            this.incognito = incognito;
        }

        public abstract View getView();
        public abstract void activate();
        public abstract boolean canPullToRefresh();
        public abstract void stopScrolling();
        public abstract void saveState();
        public abstract boolean isNativePage();
        public abstract void onShown();
        public abstract void onHidden();
        public abstract void onPaused();

        public void setTitle(String title) {
            this.title = title;
        }

        @Override public String getTitle() { return title; }
        @Override public boolean isLoading() { return false; }
        @Override public boolean isIncognito() { return incognito; }
        @Override public boolean isSecure() { return true; }
        /**
         * The callback is only stored here, and nothing in this class calls it.
         */
        @Override public void setTabListener(Browser.ResultCallback callback) { tabListener = callback; }
        @Override public void stop() { stopScrolling(); }
        @Override public void goBack() {}
        @Override public void goForward() {}
        @Override public boolean canGoBack() { return false; }
        @Override public boolean canGoForward() { return false; }
        @Override public boolean isLoaded() { return true; }
        @Override public void addListener(TabListener tabListener) { observers.addObserver(tabListener); }
        /**
         * getView is asked each time, so the observer comes from whatever view the subclass
         * returns now.
         */
        @Override public ViewTreeObserver getViewTreeObserver() { return getView().getViewTreeObserver(); }

        @Override
        public void attachTo(ViewGroup viewGroup) {
            // The view is taken from its old parent first because addView throws
            // IllegalStateException for a view that already has one, so attaching to a second
            // container moves the view.
            detach();
            viewGroup.addView(getView());
            activate();
        }

        @Override
        public void detach() {
            View view = getView();
            // The parent can be null or a ViewParent that is no ViewGroup, so detaching a view
            // that is not attached does nothing.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        /**
         * Disposing only takes the view off screen, while the observers and the stored callback
         * stay.
         */
        @Override public void dispose() { detach(); }
        @Override public void pause() { onPaused(); }
        @Override public void resume() { activate(); }
        @Override public void show() { onShown(); }
        @Override public void hide() { onHidden(); }
    }
}
