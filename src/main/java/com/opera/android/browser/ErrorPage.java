/*
 * Error page view that drives an external pull-to-refresh spinner from raw touch events and offers
 * a search button showing the active search engine's icon. inflate builds the view from
 * R.layout.error_page and attaches the spinner, and onFinishInflate makes the search container a
 * click target. Every touch event, whether it is intercepted on its way to children or delivered
 * directly, goes through handleTouch. handleTouch moves the spinner between transitions and then
 * passes the event to the gesture detector.
 */
package com.opera.android.browser;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;

import unnamed.AppContext;
import unnamed.ErrorPageGestureListener;
import unnamed.SearchEngine;
import unnamed.StringUtils;
import unnamed.Tab;
import unnamed.UrlUtils;

public class ErrorPage extends LayoutDirectionRelativeLayout implements View.OnClickListener, SearchEngineManager.ChangeListener {
    public ImageView imageView;
    public LayoutDirectionRelativeLayout infoView;
    public PullSpinner pullSpinner;
    public final GestureDetector gestureDetector;
    public ErrorPageSearchButton searchButton;

    @Override // com.opera.android.search.SearchEngineManager.ChangeListener
    public void onChanged() {
        // Runs when the search engine changes. engineIcon stays null until the button has finished
        // inflating, so the null check is needed.
        ErrorPageSearchButton button = this.searchButton;
        SearchEngine engine = SearchEngineManager.instance.activeEngine;
        ImageView imageView = button.engineIcon;
        if (imageView != null) {
            imageView.setImageDrawable(engine.getIcon(AppContext.context));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Navigates the active tab to the first entry that UrlUtils.splitPathSegments returns for
        // its current URL. Nothing happens if there is no active tab or the list is empty.
        Tab tab = AppContext.getTabManager().activeTab;
        String[] items = tab == null ? null : UrlUtils.splitPathSegments(tab.getUrl());
        if (items != null && items.length != 0) {
            tab.navigate(items[0], false, Tab.TabOrigin.ERROR_PAGE);
        }
    }

    public ErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.gestureDetector = new GestureDetector(context, new ErrorPageGestureListener(this));
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.search_button_container).setOnClickListener(this);
        this.infoView = (LayoutDirectionRelativeLayout) findViewById(R.id.error_page_info);
        this.imageView = (ImageView) findViewById(R.id.error_page_image);
        this.searchButton = (ErrorPageSearchButton) findViewById(R.id.search_button_container);
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs handleTouch for events passing down to children but returns the parent's usual
        // decision, so child views still receive the gesture.
        handleTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning true claims the gesture, so the following MOVE, UP and CANCEL events keep
        // arriving here.
        return true;
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        RelativeLayout relativeLayout = this.infoView;
        if (relativeLayout != null) {
            // Resets the info view's vertical offset to zero and the image to full opacity,
            // whatever values they had before the configuration change.
            relativeLayout.setTranslationY(0.0f);
        }
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }
    }

    public static ErrorPage inflate(ViewGroup parent, PullSpinner pullSpinner) {
        ErrorPage errorPage = (ErrorPage) StringUtils.inflate(parent , R.layout.error_page, parent, false);
        // The spinner is attached only here. A page built any other way leaves it null, and
        // handleTouch then skips every spinner step.
        errorPage.pullSpinner = pullSpinner;
        return errorPage;
    }

    public final void handleTouch(MotionEvent event) {
        PullSpinner spinner;
        int type = event.getActionMasked();
        // On DOWN, the spinner is prepared with this view's top and height. On UP, it starts a
        // refresh if it reports ready and is otherwise sent back. On CANCEL, it is always sent
        // back.
        if (type != MotionEvent.ACTION_DOWN) {
            if (type == MotionEvent.ACTION_UP) {
                PullSpinner spinner2 = this.pullSpinner;
                if (spinner2 != null) {
                    if (spinner2.isReadyToRefresh()) {
                        // For a refresh, the active tab's UI is hidden, the pull-to-refresh
                        // feature is recorded and the spinner is given the active tab.
                        Browser browser = AppContext.getTabManager().activeTab;
                        if (browser != null) {
                            browser.hideUi();
                        }
                        FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.PULL_TO_REFRESH);
                        this.pullSpinner.requestTransition(2);
                        this.pullSpinner.setTab(AppContext.getTabManager().activeTab);
                    } else {
                        this.pullSpinner.requestTransition(0);
                    }
                }
            } else if (type == MotionEvent.ACTION_CANCEL && (spinner = this.pullSpinner) != null) {
                spinner.requestTransition(0);
            }
        } else {
            PullSpinner spinner3 = this.pullSpinner;
            if (spinner3 != null) {
                spinner3.setupForRelease(getTop(), getHeight());
                this.pullSpinner.requestTransition(1);
            }
        }
        // The gesture detector receives every event after the spinner handling, including events
        // when no spinner is attached.
        this.gestureDetector.onTouchEvent(event);
    }
}
