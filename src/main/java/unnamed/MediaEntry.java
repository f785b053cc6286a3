/*
 * Base for media items identified by a name, a timestamp and an optional CachedIcon source;
 * subclasses supply the URI, type, title and a copy with another source. Equality and the hash
 * code use only those three fields, so title and the transient uri affect neither.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;

public abstract class MediaEntry {
    public final String name;
    public String title;
    public final long timestamp;
    public final CachedIcon source;
    public transient Uri uri;

    public abstract Uri getUri();

    public MediaEntry(String name, long timestamp, CachedIcon source) {
        this.name = name;
        this.timestamp = timestamp;
        this.source = source;
        // Without a source, the title falls back to the name.
        this.title = source != null ? source.subtitle : name;
    }

    public boolean isEquivalentTo(MediaEntry mediaEntry) {
        // Uses plain equality unless a subclass overrides this.
        return equals(mediaEntry);
    }

    public abstract int getType();

    public abstract MediaEntry withSource(CachedIcon cachedIcon);

    public abstract String getTitle();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so entries of two different subclasses never
        // compare equal, even when their fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaEntry mediaEntry = (MediaEntry) obj;
        if (this.timestamp != mediaEntry.timestamp || !Objects.equals(this.name, mediaEntry.name) || !Objects.equals(this.source, mediaEntry.source)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries have equal hash
        // codes.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(this.timestamp), this.source});
    }
}
