/*
 * Hosts the history adapter view and keeps the set of expanded group ids across instance-state
 * saving. onSaveInstanceState stores the FrameLayout's own state and a bundle of expanded ids
 * under separate keys. onRestoreInstanceState unpacks both, replaces the adapter's expanded
 * groups, refreshes the adapter and hands only the inner state to the superclass. adapter must be
 * assigned before state is restored, because both methods use it without a null check.
 */
package com.opera.android.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.mini.pro.R;

import java.util.ArrayList;

import unnamed.SectionedAdapter;

public class HistoryView extends FrameLayout {

    public HistoryAdapterView adapterView;
    public SectionedAdapter adapter;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        adapterView = (HistoryAdapterView) findViewById(R.id.history_adapter_view);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes to the superclass unchanged and the adapter is left
        // alone.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable adapterState = bundle.getParcelable("adapter_state");
            if (adapterState instanceof Bundle) {
                adapter.expandedGroups.clear();
                adapter.expandedGroups.addAll(
                        ((Bundle) adapterState).getIntegerArrayList("expanded_groups"));
            }
            // The refresh runs even when no adapter state was saved, so the list is rebuilt on
            // every Bundle restore.
            adapter.refresh(true);
            state = bundle.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", state);
        Bundle adapterState = new Bundle();
        adapterState.putIntegerArrayList("expanded_groups", new ArrayList<>(adapter.expandedGroups));
        bundle.putParcelable("adapter_state", adapterState);
        return bundle;
    }

}
