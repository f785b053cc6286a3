/*
 * Shows the configured search engines as a row of item views, lets a tap choose the active engine,
 * and lets a rightward swipe delete a removable engine. Views are rebuilt on each manager change
 * notification, which the layout receives only while attached to a window. Selecting an engine
 * records the overridden default when it is the tracker's primary or secondary engine, then posts
 * a CLOSE menu operation. Drag state in draggedView, touchStartX and dragThreshold is shared
 * across touch events so only one item is dragged at a time.
 */
package com.opera.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.SearchEngineMenuOperation;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.util.Iterator;
import java.util.List;

import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.SearchEngine;
import unnamed.SearchEngineItem;
import unnamed.SearchEngineStore;
import unnamed.SearchEngineSync;

public class SearchEngineLayout extends LayoutDirectionLinearLayout implements View.OnClickListener, View.OnTouchListener, SearchEngineManager.ChangeListener {
    public static class Placeholder {
        public Placeholder() {
        }
    }

    public Placeholder placeholder;
    /**
     * The item being swiped, or null; while set, touches on other items are ignored and ACTION_UP
     * treats the gesture as a drag rather than a tap.
     */
    public View draggedView;
    /**
     * Horizontal distance a finger must travel before a touch becomes a drag; zero until
     * onFinishInflate reads it from resources.
     */
    public float dragThreshold;
    /**
     * Raw screen X of the last ACTION_DOWN; later moves and the release are measured against it.
     */
    public float touchStartX;

    public SearchEngineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.placeholder = new Placeholder();
    }

    @Override
    public void onChanged() {
        List<SearchEngine> engines = SearchEngineManager.instance.engines;
        // The row is rebuilt from scratch each time, and hidden engines get no view.
        removeAllViews();
        for (SearchEngine engine : engines) {
            if (!engine.isHidden()) {
                boolean first;
                View item = LayoutInflater.from(getContext()).inflate(R.layout.search_engine_view, this, false);

                TextView text = (TextView) item.findViewById(R.id.search_engine_title);
                text.setText(engine.getTitle());

                if (engine == SearchEngineManager.instance.activeEngine) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }

                // create icon for search engine
                Context context = item.getContext();
                Resources res = context.getResources();
                Drawable d = engine.getIcon(context);
                int iconSize = res.getDimensionPixelSize(R.dimen.search_engine_icon_size);
                // size the icon using bounds, and set it as the left-most drawable of the search
                // engine name
                d.setBounds(0, 0, iconSize, iconSize);
                text.setCompoundDrawables(d, null, null, null);

                if (engine.isDefault()) {
                    first = true;
                } else {
                    first = false;
                }

                int index;
                // The default engine goes to index 0 and others are appended, so the default shows
                // first; for a list A, B (default), C the row becomes B, A, C.
                if (first) {
                    index = 0;
                } else {
                    index = getChildCount();
                }
                addView(item, index);
                item.setOnClickListener(this);
                // The tag carries the engine so onClick and onTouch can recover it.
                item.setTag(engine);
                // onTouch always returns true, so these views never reach the click listener; a
                // tap on them is handled in ACTION_UP instead.
                if (engine.isRemovable()) {
                    item.setOnTouchListener(this);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register and then render at once, since changes may have happened while the view was
        // detached.
        SearchEngineManager.instance.listeners.addObserver(this);
        onChanged();
    }

    @Override
    public void onClick(View view) {
        selectEngine((SearchEngine)view.getTag());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SearchEngineManager.instance.listeners.removeObserver(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.dragThreshold = getResources().getDimension(R.dimen.search_engine_drag_threshold);
    }

    public final void selectEngine(SearchEngine engine) {
        //skip reselection of active engine
        if (engine != SearchEngineManager.instance.activeEngine) {
            SearchEngineManager.instance.setActiveEngine(engine);

            //selecting Google or Yandex updates the overridden default engine
            SearchEngineBrowserApi browserApi = SearchEngineManager.instance.browserApi;
            MainThread.init();
            SearchEngine primaryEngine = browserApi.availabilityTracker.primaryEngine.get();
            SearchEngineBrowserApi browserApi2 = SearchEngineManager.instance.browserApi;
            MainThread.init();
            SearchEngine secondaryEngine = browserApi2.availabilityTracker.secondaryEngine.get();

            // The override is recorded only when both tracked engines exist; choosing any other
            // engine leaves it unchanged.
            if (primaryEngine != null && secondaryEngine != null) {
                if (primaryEngine == engine) {
                    SearchEngineManager.instance.setOverriddenEngine(SettingsManager.OverriddenDefaultSearchEngine.GOOGLE);
                } else if (secondaryEngine == engine) {
                    SearchEngineManager.instance.setOverriddenEngine(SettingsManager.OverriddenDefaultSearchEngine.YANDEX);
                }
            }
        }
        // CLOSE is posted even when the engine was already active, so a selection always dismisses
        // the menu.
        EventBus.post(new SearchEngineMenuOperation(SearchEngineMenuOperation.Action.CLOSE));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu and back keys close the menu and are consumed; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        EventBus.post(new SearchEngineMenuOperation(SearchEngineMenuOperation.Action.CLOSE));
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View dragged = this.draggedView;
        // Touches on a second item during a drag, and on views no longer in a parent, are ignored
        // but still consumed.
        if ((dragged == null || dragged == view) && view.getParent() != null) {
            float rawX = event.getRawX();
            boolean flag = false;
            SearchEngineStore.SearchEngineEntry entry;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchStartX = rawX;
                    view.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    view.setPressed(false);
                    if (this.draggedView != null) {
                        this.draggedView = null;
                        // A drag removes the engine only when it ends more than half the item
                        // width to the right; a 300-pixel-wide item needs more than 150 pixels,
                        // otherwise it snaps back.
                        if ((int) (rawX - this.touchStartX) > view.getWidth() / 2) {
                            SearchEngine tag = (SearchEngine) view.getTag();
                            int index = ((SearchEngineManager.ConfiguredEngine) tag).index;
                            // A negative index means no sync entry backs the engine, so nothing is
                            // removed.
                            if (index >= 0) {
                                SearchEngineItem engineItem = SearchEngineSync.sInstance.entries.get(index).item;
                                // Prepopulated or server-provided items are removed with true and
                                // need no more work here; others are removed with false and their
                                // group records in SearchEngineStore are updated below.
                                if (engineItem.prepopulated || engineItem.fromServer) {
                                    flag = true;
                                }
                                if (flag) {
                                    SearchEngineSync.sInstance.removeEntry(index, true);
                                    break;
                                } else {
                                    SearchEngineSync.sInstance.removeEntry(index, false);
                                    MainThread.init();
                                    SearchEngineStore engineGroups = SearchEngineStore.instance;
                                    // Linear search for the store entry whose id equals the sync
                                    // index.
                                    Iterator<SearchEngineStore.SearchEngineEntry> it = engineGroups.entries.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            entry = null;
                                            break;
                                        }
                                        entry = it.next();
                                        if (entry.id == index) {
                                            break;
                                        }
                                    }
                                    // If no group entry matched, there is no group bookkeeping
                                    // to do.
                                    if (entry == null) {
                                        return true;
                                    }
                                    // Drop the entry and persist the store, then remove the
                                    // matching item from its group list by uniqueId.
                                    engineGroups.entries.remove(entry);
                                    engineGroups.save();
                                    List<SearchEngineItem> list = engineGroups.engines.get(entry.key);

                                    Iterator<SearchEngineItem> it2 = list.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            return true;
                                        }
                                        SearchEngineItem item = it2.next();
                                        if (item.uniqueId == entry.id) {
                                            list.remove(item);
                                            // An emptied group is removed from both engines and
                                            // engineMap so no empty key remains.
                                            if (list.isEmpty()) {
                                                engineGroups.engines.remove(entry.key);
                                                engineGroups.engineMap.remove(entry.key);
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }

                        } else {
                            // A short drag moves the view back to left offset zero.
                            view.offsetLeftAndRight(0 - view.getLeft());
                            view.invalidate();
                        }
                    } else {
                        // No drag happened, so the release counts as a tap that selects the
                        // engine.
                        selectEngine((SearchEngine) view.getTag());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once movement in either direction passes the threshold; the
                    // parent is then told not to intercept, so it cannot take over the gesture.
                    if (this.draggedView == null && Math.abs(rawX - this.touchStartX) > this.dragThreshold) {
                        this.draggedView = view;
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (this.draggedView != null) {
                        // The shift is max(0, dx) minus the current left, so the view follows the
                        // finger only rightward: with dx = -40 its left stays 0, with dx = 80 it
                        // sits at 80.
                        view.offsetLeftAndRight((int) (Math.max(0.0f, rawX - this.touchStartX) - ((float) view.getLeft())));
                        view.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    view.setPressed(false);
                    // A cancelled drag clears the drag state and returns the view to its resting
                    // position.
                    if (this.draggedView != null) {
                        this.draggedView = null;
                        view.offsetLeftAndRight(0 - view.getLeft());
                        view.invalidate();
                        break;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        // Touches are consumed in every case, including ignored ones.
        return true;
    }
}
