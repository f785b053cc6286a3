package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.browser.Browser;
import com.opera.android.browser.obml.NetworkTestOperation;

import unnamed.Checks;
import unnamed.AppContextWrapper;
import unnamed.EventBus;
import unnamed.HistoryFragment;
import unnamed.RuntimeMethodAnnotation;
import unnamed.TabList;
import unnamed.ThemedViewFactory;

public class MiniActivity extends OperaMainActivity {
    public final MiniActivityBusListener busListener = new MiniActivityBusListener();
    public final ThemedViewFactory viewFactory = new ThemedViewFactory();

    @Override
    public void attachBaseContext(Context base) {
        // Every base context is wrapped before the activity uses it.
        super.attachBaseContext(new AppContextWrapper(base));
    }

    // Always resolve resources through the application context.
    @Override
    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it is done before the main activity's own setup.
        Checks.initFacebookSdk();
        // Registered first: the main activity's setup ends by handing on the intent that started it
        // (a screen asked for by name, such as the history, which only this listener shows).
        EventBus.register(busListener);
        super.onCreate(savedInstanceState);

        // Registration stays only if the lifecycle stage is CREATED after super.onCreate.
        if (activityLifecycle.stage != OperaMainActivity.ActivityLifecycle.Stage.CREATED) {
            EventBus.unregisterQuietly(busListener);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterQuietly(busListener);
        super.onDestroy();
    }

    public class MiniActivityBusListener {
        @RuntimeMethodAnnotation
        public void onShow(com.opera.android.Show e) {
            // Values other than 0 and 2 are ignored.
            switch (e.value) {
                case 0:
                    showFragment(new HistoryFragment());
                    break;
                case 2:
                    EventBus.dispatchEvent(new com.opera.android.ShowStartPageOperation());
                    break;
            }
        }

        /** The tab bar's menu closes all tabs, or all but the current one. */
        @RuntimeMethodAnnotation
        public void onCloseAllTabs(CloseAllTabsOperation operation) {
            closeAllTabs(operation.scope);
        }

        /**
         * Each network test opens a new tab on server:setup.
         */
        @RuntimeMethodAnnotation
        public void onNetworkTest(NetworkTestOperation e) {
            ((TabList) tabManager).createTab(Browser.BrowsingMode.Default,
                    null, true,
                    "server:setup", Browser.NavigationSource.Link,
                    null);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Views the superclass can create take priority; the themed factory handles only the rest.
        final View view = super.onCreateView(name, context, attrs);
        if (view != null) {
            return view;
        }

        return viewFactory.onCreateView(name, context, attrs);
    }
}
