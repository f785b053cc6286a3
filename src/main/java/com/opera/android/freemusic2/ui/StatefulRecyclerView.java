/*
 * Frame layout that inflates its own children and shows one combination of them at a time: a
 * recycler, a loading view holding a spinner, an empty view and a more button. The constructor
 * styles the recycler from two attributes. setContentState sets the four views' visibility from
 * three flags, and setContentState$default lets a bit mask force any of those flags to false.
 * Child views are reached through findCachedView, which memoizes findViewById lookups by id.
 */
package com.opera.android.freemusic2.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.SpinnerContainer;
import com.opera.android.custom_views.StylingEpoxyRecyclerView;
import com.opera.mini.pro.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MiscUtils;
import unnamed.StyleableAttrs;
import kotlin.Unit;
import unnamed.ViewIds;

public final class StatefulRecyclerView extends LayoutDirectionFrameLayout {
    /**
     * Created lazily by findCachedView; entries are never removed.
     */
    public HashMap<Integer, View> viewCache;

    public StatefulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates straight into this view (attach true), so the children exist before
        // findCachedView looks them up below.
        LayoutInflater.from(context).inflate(R.layout.stateful_recycler_view, this, true);
        TypedArray styleAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.StatefulRecyclerView, 0, 0);
        StylingEpoxyRecyclerView recyclerView = (StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView);
        // Attribute index 0 is a background resource id and index 1 the clip-to-padding flag, with
        // defaults 0 and false; an id of 0 clears the background.
        recyclerView.setBackgroundResource(styleAttributes.getResourceId(0, 0));
        recyclerView.setClipToPadding(styleAttributes.getBoolean(1, false));
        // Recycled only after both reads, since a TypedArray must not be read once recycled.
        styleAttributes.recycle();
    }

    /**
     * Each set bit forces its flag to false whatever was passed: 1 is the recycler, 2 the empty
     * view and 4 the spinner. For example, mask 5 forces the recycler and spinner off and keeps
     * the passed empty flag.
     */
    public static void setContentState$default(StatefulRecyclerView statefulRecyclerView, boolean showRecycler, boolean showEmpty, boolean showSpinner, int i) {
        if ((i & 1) != 0) {
            showRecycler = false;
        }
        if ((i & 2) != 0) {
            showEmpty = false;
        }
        if ((i & 4) != 0) {
            showSpinner = false;
        }
        setContentState(statefulRecyclerView, showRecycler, showEmpty, showSpinner);
    }

    private static void setContentState(StatefulRecyclerView statefulRecyclerView, boolean showRecycler, boolean showEmpty, boolean showSpinner) {
        // The loading view and the spinner inside it both follow showSpinner, and each other view
        // follows its own flag; passing all three flags as false hides everything.
        View loadingView = statefulRecyclerView.findCachedView(ViewIds.loadingView);
        Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
        MiscUtils.setVisibleOrHidden(loadingView, showSpinner, false, 2);
        // Returns the same cached loading view as above, while the spinner inside it is looked up
        // with findViewById on every call.
        View spinnerParent = statefulRecyclerView.findCachedView(ViewIds.loadingView);
        Intrinsics.checkNotNullExpressionValue(spinnerParent, "loadingView");
        PullSpinner pullSpinner = (PullSpinner) spinnerParent.findViewById(ViewIds.spinner);
        MiscUtils.setVisibleOrHidden(pullSpinner, showSpinner, false, 2);
        pullSpinner.transitionTo(2);
        View emptyView = statefulRecyclerView.findCachedView(ViewIds.emptyView);
        Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
        MiscUtils.setVisibleOrHidden(emptyView, showEmpty, false, 2);
        StylingEpoxyRecyclerView stylingEpoxyRecyclerView = (StylingEpoxyRecyclerView) statefulRecyclerView.findCachedView(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(stylingEpoxyRecyclerView, "recyclerView");
        MiscUtils.setVisibleOrHidden(stylingEpoxyRecyclerView, showRecycler, false, 2);
    }

    /**
     * A miss stores whatever findViewById returns, including null; a stored null is looked up
     * again on the next call because get returns null for it.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        Integer valueOf = Integer.valueOf(i);
        View view = this.viewCache.get(valueOf);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(valueOf, view);
        }
        return view;
    }

    public final void setOnMoreClickListener(Function0<Unit> listener) {
        // Mask 5 leaves only the empty view shown before the more button gets its listener.
        setContentState$default(this, false, true, false, 5);
        ((SpinnerContainer) findCachedView(ViewIds.more_button)).setOnClickListener(new MoreClickListener(listener));
    }

    public final void showLoading() {
        // Mask 6 forces the empty view and spinner off, so only the recycler is shown.
        setContentState$default(this, true, false, false, 6);
    }

}
