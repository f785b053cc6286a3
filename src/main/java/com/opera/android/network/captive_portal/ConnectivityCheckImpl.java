/*
 * Watches for network changes and, each time the device reports a connection, cancels any check
 * job still running and launches a new ConnectivityRunTest coroutine in the given scope with no
 * delay. The probe target is read once from remote config at construction and paired with an
 * expected status of 204. It is offered through an iterator that never runs out. checkState starts
 * as NotConnected with the default config. The running test receives this instance, so it can
 * reach the shared iterator, job and state.
 */
package com.opera.android.network.captive_portal;

import java.util.Iterator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;

import unnamed.AppContext;
import unnamed.ClipConfig;
import unnamed.ConnectivityCheck;
import unnamed.ConnectivityMonitor;
import unnamed.ConnectivityRunTest;
import unnamed.ConnectivityState;
import unnamed.Result2;
import unnamed.RemoteConfigKeys;

public final class ConnectivityCheckImpl implements ConnectivityCheck {

    public final CoroutineScope scope;
    public Iterator<Result2<String, Integer>> entryIterator;
    public Job checkJob;
    /**
     * Starts as not connected until a check reports otherwise.
     */
    public MutableStateFlow<ConnectivityState> checkState = StateFlowKt.MutableStateFlow(new ConnectivityState.NotConnected(ClipConfig.Default));

    /** Every check probes the url that remote config names; a generate_204 probe expects 204. */
    public ConnectivityCheckImpl(CoroutineScope scope) {
        this.scope = scope;
        String url = AppContext.getRemoteConfigProvider().remoteConfig.getString(RemoteConfigKeys.Key.CONNECTIVITY_CHECK_URL.firebaseKey);
        // The sequence's generator returns the same pair on every call, so hasNext never becomes
        // false. The url is captured at construction, so later config changes are not picked up by
        // this instance.
        this.entryIterator = SequencesKt.generateSequence(() -> new Result2<>(url, 204)).iterator();
    }

    public void startCheck(long delayMs) {
        // The job is kept so the next network change can cancel it before starting another.
        this.checkJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectivityRunTest(this, delayMs, null));
    }

    @Override
    public void onNetworkChanged(ConnectivityMonitor.DeviceInfo info) {
        // A disconnect does nothing here: a running job is left alone and no new check starts.
        if (info.isConnected()) {
            Job job = this.checkJob;
            if (job != null) {
                job.cancel(null);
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
