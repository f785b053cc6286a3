/*
 * Turns trim-memory levels into one of three priorities and passes each to every registered
 * listener, always with both boolean arguments set to true. A single shared instance is kept in
 * INSTANCE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Notifier {
    public static Notifier INSTANCE = new Notifier();

    public final List<Notifier.Listener> listeners = new ArrayList<>();

    public void onTrimMemory(int level) {
        // Level 20 is skipped; higher levels map to more urgent priorities.
        if (level == 20) {
            return;
        }

        // Checked from the top: 80 or more gives CRITICAL, 15 to 79 (apart from 20) IMPORTANT, 10
        // to 14 NICE_TO_HAVE, and below 10 nothing.
        if (level >= 80) {
            notifyListeners(Notifier.Priority.CRITICAL);
        } else if (level >= 15) {
            notifyListeners(Notifier.Priority.IMPORTANT);
        } else if (level >= 10) {
            notifyListeners(Notifier.Priority.NICE_TO_HAVE);
        }
    }

    public final void notifyListeners(Notifier.Priority priority) {
        Iterator<Notifier.Listener> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onPriority(priority, true, true);
        }
    }

    public interface Listener {
        void onPriority(Notifier.Priority priority, boolean first, boolean second);
    }

    public static enum Priority {
        NICE_TO_HAVE,
        IMPORTANT,
        CRITICAL;

        private Priority() {
        }

        /**
         * Compares by declaration order; for example, CRITICAL.isAtLeast(IMPORTANT) is true and
         * NICE_TO_HAVE.isAtLeast(IMPORTANT) is false.
         */
        public boolean isAtLeast(Notifier.Priority other) {
            return this.ordinal() >= other.ordinal();
        }
    }
}
