package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.ads.config.AdConfigManager;

/**
 * Forwards each changed config into the holder; a null config fails the check before it is queued.
 */
public final class AdConfigQueue implements AdConfigManager.Listener {
    public final AtomicHolder<AdConfig2> configQueue = new AtomicHolder<>();
    @Override
    public void onConfigChanged(AdConfig2 newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        configQueue.offer(newConfig);
    }

}
