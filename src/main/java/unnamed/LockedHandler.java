/*
 * Handles messages for a SettingsHolder on the given Looper. A message with what 1 runs process
 * under the holder's lock if the holder is ready, what 2 calls SettingsHolder.onTimeout, and other
 * codes are ignored.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class LockedHandler extends LooperHandler2 {
    public final SettingsHolder owner;

    public LockedHandler(SettingsHolder owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                SettingsHolder holder = this.owner;
                holder.lock.lock();

                // The try/finally releases the lock even when isReady or process throws.
                try {
                    if (holder.isReady()) {
                        holder.process();
                    }
                } finally {
                    holder.lock.unlock();
                }

                return;
            case 2:
                SettingsHolder.onTimeout(this.owner);
                break;
            default:
        }

    }
}
