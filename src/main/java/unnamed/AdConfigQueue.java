package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.ads.config.AdConfigManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Forwards each changed config into the state flow, which holds null until the first one; a null
 * config fails the check before it is set.
 */
public final class AdConfigQueue implements AdConfigManager.Listener {
    public final MutableStateFlow<AdConfig2> configQueue = StateFlowKt.MutableStateFlow(null);
    @Override
    public void onConfigChanged(AdConfig2 newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        configQueue.setValue(newConfig);
    }

}
