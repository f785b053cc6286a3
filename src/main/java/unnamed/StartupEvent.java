package unnamed;

import android.content.Context;
import com.opera.android.bream.DynamicContentManager;

/**
 * Hears the client-info channel: keeps the channel version it got, which BackgroundInitTask
 * subscribes with on the next start.
 */
public final class StartupEvent {

    @RuntimeMethodAnnotation
    public void onNewPayload(DynamicContentManager.NewPayloadEvent event) {
        if (event.channel != PushChannel.CLIENT_INFO_REQUIRED) {
            return;
        }
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE).edit()
                .putInt("client.version", event.id).apply();
    }
}
