/*
 * Gathers ten final values into one holder that can be passed as a single argument. The
 * constructor rejects null for the eight service parameters through Intrinsics checks, which throw
 * before any field is assigned.
 */
package unnamed;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

public final class StatsReporterDeps {

    public final IdentifierProvider idProvider;
    /**
     * Not null-checked, unlike the services, so code reading it must allow for null.
     */
    public final String instanceId;
    public final RequestTypes http;
    public final Gson gson;
    public final Clock clock;
    public final Context context;
    public final DispatcherProvider schedulerProvider;
    public final SettingsManager settingsManager;
    public final ThirdPartyToolsChannel thirdPartyToolsConfig;
    /**
     * A plain flag passed in by the caller; nothing here reads it.
     */
    public final boolean enabled;

    public StatsReporterDeps(String instanceId, boolean enabled, IdentifierProvider mIdProvider, RequestTypes mHttp, Gson mGson, Clock mClock, Context mContext, DispatcherProvider mSchedulerProvider, SettingsManager mSettingsManager, ThirdPartyToolsChannel mThirdPartyToolsConfig) {
        Intrinsics.checkNotNullParameter(mIdProvider, "mIdProvider");
        Intrinsics.checkNotNullParameter(mHttp, "mHttp");
        Intrinsics.checkNotNullParameter(mGson, "mGson");
        Intrinsics.checkNotNullParameter(mClock, "mClock");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mSchedulerProvider, "mSchedulerProvider");
        Intrinsics.checkNotNullParameter(mSettingsManager, "mSettingsManager");
        Intrinsics.checkNotNullParameter(mThirdPartyToolsConfig, "mThirdPartyToolsConfig");

        this.instanceId = instanceId;
        this.enabled = enabled;
        this.idProvider = mIdProvider;
        this.http = mHttp;
        this.gson = mGson;
        this.clock = mClock;
        this.context = mContext;
        this.schedulerProvider = mSchedulerProvider;
        this.settingsManager = mSettingsManager;
        this.thirdPartyToolsConfig = mThirdPartyToolsConfig;
    }
}
