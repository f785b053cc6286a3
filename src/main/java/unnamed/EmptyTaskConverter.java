/*
 * Stateless converter whose shared INSTANCE ignores the config request and answers with an already
 * finished task, so callers can chain on it directly.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import androidx.annotation.NonNull;

/**
 * Immediately returns a completed task with a null result
 */
public final class EmptyTaskConverter implements TaskConverter<ConfigFetcher.ConfigRequest, Void> {

    public static final EmptyTaskConverter INSTANCE = new EmptyTaskConverter();

    @NonNull
    @Override
    public Task<Void> convert(@NonNull ConfigFetcher.ConfigRequest request) {
        return DeviceUtils.forResult(null);
    }
}
