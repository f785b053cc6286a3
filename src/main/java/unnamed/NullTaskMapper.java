package unnamed;

import com.google.android.gms.tasks.Task;

public final class NullTaskMapper implements TaskConverter {
    public static final NullTaskMapper INSTANCE = new NullTaskMapper();

    @Override
    public Task apply(Object input) {
        // Input is ignored; every call returns forResult(null).
        return DeviceUtils.forResult(null);
    }
}
