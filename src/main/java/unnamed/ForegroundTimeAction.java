/*
 * Singleton callback that takes a foreground duration as any Number, converts it to a long and
 * dispatches it as a DjPlaylistInForegroundDuration event; PlaylistFragment passes INSTANCE to
 * MeasureTime.
 */
package unnamed;

import com.opera.android.freemusic2.statistics.DjPlaylistInForegroundDuration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForegroundTimeAction extends Lambda implements Function1 {
    public static final ForegroundTimeAction INSTANCE = new ForegroundTimeAction();

    public ForegroundTimeAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        long foregroundTime = ((Number) obj).longValue();
        EventBus.dispatchEvent(new DjPlaylistInForegroundDuration(foregroundTime));
        return Unit.INSTANCE;
    }
}
