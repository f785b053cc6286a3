/*
 * Coordinates connecting a set of API clients under one shared lock. The constructor wraps each
 * client in a ClientConnection. connect and signIn post an availability request to the shared
 * ApiManager's handler and register a listener that runs on this manager's looper. isConnected,
 * getResultFor and awaitConnection read the results map and failure. submit either fails a call at
 * once or hands it to the client's connection. reset and cancelConnect clear or override that
 * state, and threads in awaitConnection wait on a condition that reset signals.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager implements ConnectionController {
    /**
     * Results forced by cancelConnect, with code 4 for each sign-in client; copied into results
     * when that map exists.
     */
    public Map<ApiKey<?>, ConnectionResult> pendingResults;
    /**
     * Per-API flag for whether sign-in is mandatory. It is unboxed directly, so every API that has
     * a client needs an entry here.
     */
    public final Map<GoogleApi<?>, Boolean> clientSignInRequired;
    public final ApiManager apiManager;
    public final Lock lock;
    /**
     * True only if some client needs sign-in, not all do, and none of the sign-in ones is
     * optional.
     */
    public final boolean hasMixedRequirements;
    public final Looper looper;
    /**
     * Created from lock; reset signals it and awaitConnection waits on it.
     */
    public final Condition condition;
    public final SettingsHolder settingsHolder;
    public final ClientSettings clientSettings;
    /**
     * Calls held back for later: drainQueue submits them in arrival order and reset cancels them.
     */
    public final Queue<ApiCall<?, ?>> pendingRequests = new LinkedList<>();
    public final boolean signInRequired;
    /**
     * One ClientConnection per client key, built in the constructor.
     */
    public final Map<GoogleApi.ClientKey<?>, ClientConnection<?>> clients = new HashMap<>();
    public boolean connecting;
    /**
     * Connections whose client requires Google Play services; signIn and cancelConnect act only on
     * these.
     */
    public final Map<GoogleApi.ClientKey<?>, ClientConnection<?>> signInClients = new HashMap<>();
    /**
     * Set by signIn; reset and cancelConnect complete it and clear it.
     */
    public ConnectionRequest pendingCallback;
    /**
     * A recorded failure makes isConnected false even when results is set, and awaitConnection
     * returns it.
     */
    public ConnectionResult failure;
    public final GooglePlayServicesHelper availability;
    /**
     * Null until an attempt produces results; connect and reset clear it, so null means no
     * finished attempt.
     */
    public Map<ApiKey<?>, ConnectionResult> results;

    public ConnectionManager(Context context, Lock lock, Looper looper, GooglePlayServicesHelper googlePlayServicesHelper, Map<GoogleApi.ClientKey<?>, GoogleApi.Client> clientsByKey, ClientSettings clientSettings, Map<GoogleApi<?>, Boolean> signInRequiredByApi, GoogleApi.ClientBuilder<? extends SignInApiClient, ConfigSnapshot> abstractClientBuilder, ArrayList<ClientConfig> clientConfigs, SettingsHolder settingsHolder, boolean signInRequired) {
        this.lock = lock;
        this.looper = looper;
        this.condition = lock.newCondition();
        this.availability = googlePlayServicesHelper;
        this.settingsHolder = settingsHolder;
        this.clientSignInRequired = signInRequiredByApi;
        this.clientSettings = clientSettings;
        this.signInRequired = signInRequired;
        // Maps each client key back to its API so the loop below can find the API, and its sign-in
        // flag, for each client.
        HashMap apisByKey = new HashMap<>();
        for (GoogleApi<?> api : signInRequiredByApi.keySet()) {
            apisByKey.put(api.getClientKey(), api);
        }
        // Indexes configs by API; a later config for the same API replaces an earlier one.
        HashMap configsByApi = new HashMap<>();
        int size = clientConfigs.size();
        int i = 0;
        while (i < size) {
            Object obj = clientConfigs.get(i);
            i++;
            ClientConfig clientConfig = (ClientConfig) obj;
            configsByApi.put(clientConfig.api, clientConfig);
        }
        boolean anySignIn = false;
        boolean allSignIn = true;
        boolean optionalSignIn = false;
        for (Map.Entry<GoogleApi.ClientKey<?>, GoogleApi.Client> entry : clientsByKey.entrySet()) {
            GoogleApi api = (GoogleApi) apisByKey.get(entry.getKey());
            GoogleApi.Client client = entry.getValue();
            // anySignIn records any client needing sign-in, allSignIn drops once a client does
            // not, and optionalSignIn records a sign-in client whose API marks sign-in as not
            // required.
            if (client.requiresSignIn()) {
                if (!this.clientSignInRequired.get(api).booleanValue()) {
                    anySignIn = true;
                    optionalSignIn = true;
                } else {
                    anySignIn = true;
                }
            } else {
                allSignIn = false;
            }
            // configsByApi may lack this API, so the connection can be built with a null config.
            ClientConfig clientConfig = (ClientConfig) configsByApi.get(api);
            ClientConnection connection = new ClientConnection<>(context, api, looper, client, clientConfig, clientSettings, abstractClientBuilder);
            this.clients.put(entry.getKey(), connection);
            if (client.requiresGooglePlayServices()) {
                this.signInClients.put(entry.getKey(), connection);
            }
        }
        // Example: client A needs sign-in on a required API and client B needs none. That gives
        // anySignIn true, allSignIn false and optionalSignIn false, so the flag is true. If A's
        // API were optional, the flag would be false.
        this.hasMixedRequirements = anySignIn && !allSignIn && !optionalSignIn;
        ApiManager manager;
        // Reads the shared ApiManager under its lock; Checks throws if none exists yet, so it must
        // be created before this constructor runs.
        synchronized (ApiManager.instanceLock) {
            Checks.checkNotNull(ApiManager.instance, "Must guarantee manager is non-null before using getInstance");
            manager = ApiManager.instance;
        }
        this.apiManager = manager;
    }

    /**
     * Submits queued calls one at a time in arrival order until the queue is empty, then calls
     * onConnected on settingsHolder with null.
     */
    public static void drainQueue(ConnectionManager connectionManager) {
        while (!connectionManager.pendingRequests.isEmpty()) {
            connectionManager.submit(connectionManager.pendingRequests.remove());
        }
        connectionManager.settingsHolder.onConnected(null);
    }

    /**
     * True only for a failed result with no resolution, from a client that needs sign-in on an API
     * marked required, whose error code availability calls user-resolvable.
     */
    public static boolean shouldSkipFallback(ConnectionManager connectionManager, ClientConnection<?> clientConnection, ConnectionResult connectionResult) {
        return !connectionResult.isSuccess() && !connectionResult.hasResolution() && connectionManager.clientSignInRequired.get(clientConnection.api).booleanValue() && clientConnection.client.requiresSignIn() && connectionManager.availability.isUserResolvableError(connectionResult.getErrorCode());
    }

    /**
     * With no client settings the granted scopes become empty. Otherwise it starts from the
     * requested scopes and adds each optional API's scopes only when that API's current result
     * succeeded. An API with no result yet, or a failed one, adds nothing.
     */
    public static void applySettings(ConnectionManager connectionManager) {
        if (connectionManager.clientSettings == null) {
            connectionManager.settingsHolder.grantedScopes = Collections.emptySet();
            return;
        }
        HashSet hashSet = new HashSet<>(connectionManager.clientSettings.requestedScopes);
        Map optionalSettings = connectionManager.clientSettings.scopeHolders;
        for (GoogleApi api : (Set<GoogleApi>) optionalSettings.keySet()) {
            ConnectionResult resultFor = connectionManager.getResultFor(api.getClientKey());
            if (resultFor != null && resultFor.isSuccess()) {
                hashSet.addAll(((AccountRequest.ScopeHolder) optionalSettings.get(api)).scopes);
            }
        }
        connectionManager.settingsHolder.grantedScopes = hashSet;
    }

    /**
     * Picks one failure to report. A failed result qualifies if its API's sign-in is not required,
     * it has a resolution, or availability calls its code user-recoverable. Code 4 while
     * signInRequired is set feeds a separate sign-in candidate, and other codes feed a general
     * one. In each, the lowest builder priority wins, and the first one seen is kept on ties.
     */
    public static ConnectionResult findBestResult(ConnectionManager connectionManager) {
        ConnectionResult bestSignInResult = null;
        int bestPriority = 0;
        ConnectionResult bestResult = null;
        int bestSignInPriority = 0;
        for (ClientConnection<?> clientConnection : connectionManager.clients.values()) {
            GoogleApi<?> api = clientConnection.api;
            // results must be non-null and hold an entry for every client's API key, since the
            // result is dereferenced at once.
            ConnectionResult result = connectionManager.results.get(clientConnection.apiKey);
            if (!result.isSuccess() && (!connectionManager.clientSignInRequired.get(api).booleanValue() || result.hasResolution() || connectionManager.availability.isUserRecoverableError(result.getErrorCode()))) {
                if (result.getErrorCode() != 4 || !connectionManager.signInRequired) {
                    int priority = api.builder.getPriority();
                    if (bestResult == null || bestPriority > priority) {
                        bestResult = result;
                        bestPriority = priority;
                    }
                } else {
                    int priority = api.builder.getPriority();
                    if (bestSignInResult == null || bestSignInPriority > priority) {
                        bestSignInResult = result;
                        bestSignInPriority = priority;
                    }
                }
            }
        }
        // The general candidate wins unless both exist and the sign-in one has a strictly lower
        // priority. General 3 with sign-in 1 returns the sign-in result; general 1 with sign-in 1
        // returns the general one. Returns null if no failure qualified.
        return (bestResult == null || bestSignInResult == null || bestPriority <= bestSignInPriority) ? bestResult : bestSignInResult;
    }

    @Override
    public final <A extends GoogleApi.ClientCallbacks, T extends ApiCall<? extends ApiResult, A>> T submit(T call) {
        GoogleApi.ClientKey clientKey = call.clientKey;
        // When sign-in is required and this client already has result code 4, the call is failed
        // at once with status 4 instead of being executed.
        if (this.signInRequired) {
            ConnectionResult resultFor = getResultFor(clientKey);
            if (resultFor != null && resultFor.getErrorCode() == 4) {
                ApiManager manager = this.apiManager;
                ApiKey apiKey = this.clients.get(clientKey).apiKey;
                // The settings holder's identity hash is the PendingIntent request code, so each
                // holder gets its own intent, while FLAG_UPDATE_CURRENT refreshes an existing one
                // for the same holder.
                int identityHashCode = System.identityHashCode(this.settingsHolder);
                ApiManager.ApiRequestInfo requestInfo = manager.requestInfos.get(apiKey);
                PendingIntent pendingIntent;
                if (requestInfo != null) {
                    SignInHelper signInHelper = requestInfo.signInHelper;
                    GoogleApi.Client client;
                    if (signInHelper == null) {
                        client = null;
                    } else {
                        client = signInHelper.client;
                    }
                    // With no request info, no sign-in helper or no client, the failure status
                    // carries no intent.
                    if (client != null) {
                        pendingIntent = PendingIntent.getActivity(manager.context, identityHashCode, client.getSignInIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = null;
                    }
                } else {
                    pendingIntent = null;
                }
                call.setFailedResult(new Status(4, null, pendingIntent));
                return call;
            }
        }
        // The call joins the result store and gets its releaser before execute, so the store holds
        // it from the start.
        ResultStore resultStore = this.settingsHolder.resultStore;
        resultStore.results.add(call);
        ResultReleaser releaser = resultStore.releaser;
        call.releaserRef.set(releaser);
        // clients must have an entry for the call's key, otherwise get returns null and this line
        // throws.
        this.clients.get(clientKey).execute(1, call);
        return call;
    }

    @Override
    public final boolean isConnected() {
        boolean connected;
        this.lock.lock();
        try {
            if (this.results != null) {
                if (this.failure == null) {
                    connected = true;
                    return connected;
                }
            }
            connected = false;
            return connected;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void reset() {
        this.lock.lock();
        try {
            this.connecting = false;
            this.results = null;
            this.pendingResults = null;
            ConnectionRequest request = this.pendingCallback;
            if (request != null) {
                request.doneCallback.onComplete();
                this.pendingCallback = null;
            }
            this.failure = null;
            while (!this.pendingRequests.isEmpty()) {
                ApiCall<?, ?> remove = this.pendingRequests.remove();
                remove.releaserRef.set(null);
                remove.cancel();
            }
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void connect() {
        this.lock.lock();
        try {
            if (!this.connecting) {
                this.connecting = true;
                this.results = null;
                this.pendingResults = null;
                this.pendingCallback = null;
                this.failure = null;
                this.apiManager.prepareForConnection();
                ApiManager manager = this.apiManager;
                Collection<ClientConnection<?>> values = this.clients.values();
                AvailabilityRequest availabilityRequest = new AvailabilityRequest(values);
                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(2, availabilityRequest));
                TaskResult task = availabilityRequest.taskSource.task;
                LooperHandler looperHandler = new LooperHandler(this.looper);
                ConnectionResultListener listener = new ConnectionResultListener(this, null);
                ListenerQueue listenerQueue = task.listeners;
                ExecutorChecks.check(looperHandler);
                // The listener runs on this manager's looper; notifyIfComplete delivers at once if
                // the task already finished.
                listenerQueue.enqueue(new CompletionListenerEntry<>(looperHandler, listener));
                task.notifyIfComplete();
                return;
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
    }

    @Override
    public final boolean signIn(StartOptions callback) {
        this.lock.lock();
        try {
            if (!this.connecting || isSignInComplete()) {
                return false;
            }
            this.apiManager.prepareForConnection();
            // pendingCallback is set before the request is posted, so cancelConnect or reset can
            // complete it.
            this.pendingCallback = new ConnectionRequest(this, callback);
            ApiManager manager = this.apiManager;
            Collection<ClientConnection<?>> values = this.signInClients.values();
            AvailabilityRequest availabilityRequest = new AvailabilityRequest(values);
            Handler handler = manager.handler;
            handler.sendMessage(handler.obtainMessage(2, availabilityRequest));
            TaskResult task = availabilityRequest.taskSource.task;
            LooperHandler looperHandler = new LooperHandler(this.looper);
            ConnectionRequest request = this.pendingCallback;
            ListenerQueue listenerQueue = task.listeners;
            ExecutorChecks.check(looperHandler);
            listenerQueue.enqueue(new CompletionListenerEntry<>(looperHandler, request));
            task.notifyIfComplete();
        } finally {
            this.lock.unlock();
        }
        return true;
    }

    @Override
    public final void cancelConnect() {
        this.lock.lock();
        try {
            ApiManager manager = this.apiManager;
            manager.requestGeneration.incrementAndGet();
            Handler handler = manager.handler;
            handler.sendMessage(handler.obtainMessage(10));
            ConnectionRequest request = this.pendingCallback;
            if (request != null) {
                request.doneCallback.onComplete();
                this.pendingCallback = null;
            }
            if (this.pendingResults == null) {
                // An existing map is reused, so entries from earlier calls stay.
                this.pendingResults = new ArrayMap<>(this.signInClients.size());
            }
            // One ConnectionResult instance is stored under every sign-in key.
            ConnectionResult connectionResult = new ConnectionResult(4);
            for (ClientConnection<?> clientConnection : this.signInClients.values()) {
                this.pendingResults.put(clientConnection.apiKey, connectionResult);
            }
            Map<ApiKey<?>, ConnectionResult> map = this.results;
            if (map != null) {
                map.putAll(this.pendingResults);
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final ConnectionResult awaitConnection() {
        connect();
        while (true) {
            this.lock.lock();
            boolean waiting;
            try {
                waiting = this.results == null && this.connecting;
            } finally {
                this.lock.unlock();
            }
            if (!waiting) {
                break;
            }
            try {
                this.condition.await();
            } catch (InterruptedException e) {
                // On interrupt it restores the thread's interrupt flag and returns code 15 rather
                // than waiting on.
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        ConnectionResult connectionResult = this.failure;
        // If not connected and no failure was recorded, it returns code 13.
        return connectionResult != null ? connectionResult : new ConnectionResult(13, null);
    }

    /**
     * Null when there are no results yet or the key has no client; otherwise the entry under that
     * client's API key, which may itself be null. isSignInComplete calls this while already
     * holding the lock, so the lock must be reentrant.
     */
    public final ConnectionResult getResultFor(GoogleApi.ClientKey<?> clientConnectionListener) {
        this.lock.lock();
        try {
            ClientConnection<?> clientConnection = this.clients.get(clientConnectionListener);
            if (this.results == null || clientConnection == null) {
                return null;
            }
            return this.results.get(clientConnection.apiKey);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * True only while connecting with sign-in required and every sign-in client has a successful
     * result. With no sign-in clients at all, that state returns true.
     */
    public final boolean isSignInComplete() {
        this.lock.lock();
        try {
            if (!this.connecting || !this.signInRequired) {
                return false;
            }
            for (GoogleApi.ClientKey<?> key : this.signInClients.keySet()) {
                ConnectionResult resultFor = getResultFor(key);
                if (resultFor == null || !resultFor.isSuccess()) {
                    return false;
                }
            }
            return true;
        } finally {
            this.lock.unlock();
        }
    }
}
