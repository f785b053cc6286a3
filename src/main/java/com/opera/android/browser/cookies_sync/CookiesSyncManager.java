/*
 * Exchanges browser cookies with a server through calls from native code. getCookies encodes a
 * request bundle and records its timestamp in pendingTimestamp. setCookies applies a response only
 * when the response's timestamp equals that value, and resets pendingTimestamp to -1 after every
 * response. Server-pushed settings arrive through the SyncStateStore channel; they are decoded
 * into SyncContent and kept in serverState. That state decides whether sync is enabled (saved as
 * "sync_enabled") and which cookies are sent. The native entry points are static synchronized, so
 * requests and responses are handled one at a time.
 */
package com.opera.android.browser.cookies_sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.UsedByNative;
import com.opera.android.browser.obml.OBMLView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.CookieSyncFilter;
import unnamed.ByteUtils;
import unnamed.Channel;
import unnamed.CookieBundle;
import unnamed.CookieKey;
import unnamed.CookieMerger;
import unnamed.CrashReporter;
import unnamed.DiscoverSettingsKey;
import unnamed.DomainParser;
import unnamed.EventBus;
import unnamed.Exposed;
import unnamed.FeatureFlags2;
import unnamed.FeedCategory;
import unnamed.PushChannel;
import unnamed.SyncContent;
import unnamed.SyncPolicy;
import unnamed.SyncPreferences;
import unnamed.WebViewHelper;

public class CookiesSyncManager {
    public final SharedPreferences preferences;
    public final SyncPreferences syncState;
    public final CookieMerger syncEngine;
    /**
     * Parses every domain-rule string read from channel payloads, both list entries and patterns.
     */
    public final DomainParser stringTable = new DomainParser();
    public static final PushChannel syncType =
            PushChannel.HTTP_COOKIES_SYNC;
    @Exposed
    public final SyncStateStore mDynamicContent;
    /**
     * Seconds since the epoch of the last encoded request, or -1 when no request is outstanding.
     */
    public long pendingTimestamp;
    /**
     * The latest server settings. A request is only encoded when this is non-null and ready.
     */
    public SyncContent serverState;

    public static CookiesSyncManager instance;

    public static synchronized CookiesSyncManager getInstance() {
        if (instance == null) {
            instance = new CookiesSyncManager();
        }
        return instance;
    }

    public CookiesSyncManager() {
        Context context = AppContext.context;
        preferences = context.getSharedPreferences(
                DiscoverSettingsKey.COOKIES_SYNC.prefName, Context.MODE_PRIVATE);
        syncState = new SyncPreferences(preferences);
        syncEngine = new CookieMerger(syncState, new SyncPolicy());
        // Channel.getInstance returns the store for this push channel, creating it through the
        // supplier when none exists.
        mDynamicContent = (SyncStateStore) Channel.getInstance(syncType, () -> new SyncStateStore());
        pendingTimestamp = -1;
    }

    @UsedByNative
    public static synchronized byte[] getCookies() {
        return getInstance().encodeRequest();
    }

    @UsedByNative
    public static synchronized boolean isEnabled() {
        return getInstance().isSyncEnabled();
    }

    @UsedByNative
    public static synchronized void setCookies(byte[] data) {
        getInstance().handleResponse(data);
    }

    public final byte[] encodeRequest() {
        // Sync is checked first, so a disabled sync never touches pendingTimestamp.
        if (!isSyncEnabled()) return null;
        final SyncContent content = serverState;
        if (content != null && content.isReady()) {
            try {
                SyncPreferences state = syncState;
                // Persisted values are loaded lazily into SyncPreferences on first use and reused
                // afterwards.
                if (state.lastSyncTimestamp == null) {
                    state.lastSyncTimestamp = state.preferences.getLong("last_sync_timestamp", 0L);
                }
                // The last sync time is stored in seconds and converted for the filter, for
                // example 1000 becomes 1000000 ms.
                final long lastTimestamp = TimeUnit.SECONDS.toMillis(state.lastSyncTimestamp);
                if (state.lastReceived == null) {
                    state.lastReceived = state.readCookieSet("last_received.cs");
                }
                Set<CookieKey> lastReceived = state.lastReceived;
                // Collected cookies are passed through a CookieSyncFilter built from the server
                // state, the last sync time in milliseconds and the keys received last time.
                List cookies = AppUtils.filterList(
                        syncEngine.collectCookies(),
                        new CookieSyncFilter(content, lastTimestamp, lastReceived)
                );
                // The request time is kept in seconds, for example 1234567 ms becomes 1234.
                // handleResponse requires the reply to echo exactly this value.
                pendingTimestamp = System.currentTimeMillis() / 1000;
                if (state.serverTimestamp == null) {
                    state.serverTimestamp = state.preferences.getLong("last_server_timestamp", 0L);
                }
                return new CookieBundle(0, pendingTimestamp,
                        state.serverTimestamp, cookies)
                        .serialize();
            } catch (IOException e) {
                // Clearing the pending timestamp here makes any later response fail the timestamp
                // match.
                pendingTimestamp = -1;
                CrashReporter.reportException(e);
                return null;
            }
        }
        return null;
    }

    public final boolean isSyncEnabled() {
        if (syncState.syncEnabled == null) {
            syncState.syncEnabled = syncState.preferences.getBoolean("sync_enabled", false);
        }
        return syncState.syncEnabled;
    }

    public final void handleResponse(byte[] payload) {
        if (!isSyncEnabled()) return;
        try {
            CookieBundle bundle = CookieBundle.parse(payload);
            // A stale or unsolicited response changes no state and is acknowledged with
            // UnexpectedTimestamp.
            if (bundle.timestamp == pendingTimestamp) {
                // The sync state is saved before the cookies are merged into the cookie engine.
                syncState.saveSyncState(
                        bundle.timestamp,
                        bundle.syncTime,
                        bundle.cookies
                );
                syncEngine.merge(bundle.cookies);
                // When the bundle flags a user cookie, a native discard call is made before the
                // Success ack.
                if (bundle.hasUserCookie)
                    OBMLView.nativeDiscardPreloadedFacebook();
                EventBus.dispatchEvent(
                        new CookiesSyncAckEvent(CookiesSyncAckEvent.AckStatus.Success)
                );
            } else {
                EventBus.dispatchEvent(
                        new CookiesSyncAckEvent(CookiesSyncAckEvent.AckStatus.UnexpectedTimestamp)
                );
            }
        } catch (IOException e) {
            // A parse failure is reported to the crash reporter, and no ack event is sent.
            CrashReporter.reportException(e);
        } finally {
            // The reset happens on every path, so each request accepts at most one response.
            pendingTimestamp = -1;
        }
    }

    /**
     * Channel holding the server's cookie-sync settings. Both pushed updates (onChanged) and
     * loaded content (onAfterLoad) go through applyState.
     */
    public class SyncStateStore extends Channel {
        public SyncStateStore() {
            super(CookiesSyncManager.syncType, FeedCategory.Category.GENERAL, "httpcookiessync", 0);
        }

        @Override
        public Object createDefault() {
            // The default has every field null, so applyState stores it but leaves the
            // sync-enabled flag as it is.
            return new SyncContent(null, null, null, null, null, null);
        }

        @Override
        public Object readContent(InputStream stream, int u, int v) throws IOException {
            return readState(stream);
        }

        @Override
        public void onChanged(Object instance) {
            SyncContent content = (SyncContent) instance;
            FeatureFlags2.setLimit(0x1000000);
            applyState(content);
        }

        @Override
        public Object decode(byte[] bytes) throws IOException {
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            int length = bytes.length;
            return readState(stream);
        }

        @Override
        public void onAfterLoad(Object content) {
            applyState((SyncContent) content);
        }

        public SyncContent readState(InputStream stream) throws IOException {
            // The leading int holds flags. Bit 0 is enabled and bit 1 is the second flag, so bits
            // = 3 sets both and bits = 1 sets only enabled.
            int bits = ByteUtils.readInt(stream);
            boolean enabled = (bits & 0x01) != 0;
            boolean arptl = (bits & 0x02) != 0;
            // The payload order is fixed: flags, three entry lists, then a counted list of domain
            // patterns.
            List<SyncContent.SyncEntry> allowList = readCookieList(stream);
            List<SyncContent.SyncEntry> removeList = readCookieList(stream);
            List<SyncContent.SyncEntry> filterList = readCookieList(stream);
            int size = ByteUtils.readInt(stream);
            // A negative count fails the whole decode with IOException instead of producing an
            // empty list.
            if (size < 0) {
                throw new IOException("Invalid list size: " + size);
            }
            List<DomainParser.DomainRule> patterns = new ArrayList<DomainParser.DomainRule>();
            for (int i = 0; i < size; i++) {
                patterns.add(stringTable.parse(ByteUtils.readString(stream)));
            }
            return new SyncContent(enabled, arptl, allowList, removeList, filterList, patterns);
        }

        public final List<SyncContent.SyncEntry> readCookieList(InputStream stream) throws IOException {
            int size = ByteUtils.readInt(stream);
            if (size < 0) {
                throw new IOException("Invalid list size: " + size);
            }
            List<SyncContent.SyncEntry> results = new ArrayList<SyncContent.SyncEntry>();
            for (int i = 0; i < size; i++) {
                DomainParser.DomainRule rule = stringTable.parse(ByteUtils.readString(stream));
                // The inner pattern count is read with readByteCount, unlike the outer counts,
                // which use readInt.
                int subSize = ByteUtils.readByteCount(stream);
                if (subSize < 0) {
                    throw new IOException("Invalid list size: " + subSize);
                }
                List<DomainParser.DomainRule> patterns = new ArrayList<DomainParser.DomainRule>();
                for (int j = 0; j < subSize; j++) {
                    patterns.add(stringTable.parse(ByteUtils.readString(stream)));
                }
                results.add(new SyncContent.SyncEntry(rule, patterns));
            }
            return results;
        }

        public final void applyState(SyncContent content) {
            // serverState is replaced even when the server sends no enabled value.
            serverState = content;
            Boolean popular_enabled = content.enabled;
            if (popular_enabled != null) {
                // Sync runs only when the server enables it and WebViewHelper.isChromeUserAgent holds. WebViewHelper's
                // suspended flag mirrors the result.
                boolean enabled = popular_enabled && WebViewHelper.isChromeUserAgent;
                WebViewHelper.syncSuspended = !enabled;
                SyncPreferences state = syncState;
                // The preference is written only when the flag is unset or changes. For example,
                // the server enabling sync while isChromeUserAgent is false saves false and sets
                // syncSuspended to true.
                if (state.syncEnabled == null || state.syncEnabled.booleanValue() != enabled) {
                    state.syncEnabled = enabled;
                    state.preferences.edit().putBoolean("sync_enabled", state.syncEnabled).apply();
                }
            }
        }
    }
}
