package com.opera.android.network.captive_portal;

import java.util.Iterator;

import unnamed.ConnectivityCheck;
import unnamed.ConnectivityMonitor;
import unnamed.ConnectivityRunTest;
import unnamed.ConnectivityState;
import unnamed.CoroutineBuilders;
import unnamed.MutableValue;
import unnamed.Result2;
import unnamed.nw9;

public final class ConnectivityCheckImpl implements ConnectivityCheck {

    public Iterator<Result2<String, Integer>> entryIterator;
    public nw9 checkJob;
    public MutableValue<ConnectivityState> checkState;

    /**
     * Each call launches a new job and overwrites checkJob, so callers cancel the previous job
     * first.
     */
    public void startCheck(long delayMs) {
        this.checkJob = CoroutineBuilders.launch(null, null, null, new ConnectivityRunTest(this, delayMs, null), 2, null);
    }

    @Override
    public void onNetworkChanged(ConnectivityMonitor.DeviceInfo info) {
        // Only a connected network starts a check. The running one is cancelled, so at most one
        // job stays live, and the new one starts at once.
        if (info.isConnected()) {
            nw9 job = this.checkJob;
            if (job != null) {
                CoroutineBuilders.cancel(job, null, 1, null);
            }
            startCheck(0);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void recheck() {
        throw null;
    }

    @Override
    public boolean hasPendingPortal() {
        throw null;
    }
}
