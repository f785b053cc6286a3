package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The content uris whose changes let a job run; two sets are equal when they hold the same
 * triggers.
 */
public final class ContentTriggers {
    public final Set<Trigger> triggers = new HashSet<>();

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ContentTriggers && triggers.equals(((ContentTriggers) o).triggers));
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }

    /**
     * One watched uri, and whether changes below it count too.
     */
    public static final class Trigger {
        public final Uri uri;
        public final boolean triggerForDescendants;

        public Trigger(Uri uri, boolean triggerForDescendants) {
            this.uri = uri;
            this.triggerForDescendants = triggerForDescendants;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Trigger)) {
                return false;
            }
            Trigger other = (Trigger) o;
            return triggerForDescendants == other.triggerForDescendants && uri.equals(other.uri);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, triggerForDescendants);
        }
    }
}
