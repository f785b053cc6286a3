/*
 * Value holder for an icon with a key, subtitle, timestamp and selected flag. Equality and hashing
 * use only the key, timestamp and selected flag, so two instances with different drawables or
 * subtitles compare equal. The nested CacheKey compares its flag, name and id in the same way.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Objects;

public class CachedIcon {
    public final Drawable icon;
    public final String key;
    public final String subtitle;
    public final long timestamp;
    /**
     * selected is mutable and is part of equals and hashCode, so changing it on an instance held
     * as a hash set element or map key makes that instance unfindable.
     */
    public boolean selected;

    public CachedIcon(Drawable icon, String key, String subtitle, long timestamp, boolean selected) {
        this.icon = icon;
        this.key = key;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CachedIcon other = (CachedIcon) o;
        return this.timestamp == other.timestamp && this.selected == other.selected && Objects.equals(this.key, other.key);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal objects get equal hashes;
        // a null key is accepted by Arrays.hashCode.
        return Arrays.hashCode(new Object[]{this.key, Long.valueOf(this.timestamp), Boolean.valueOf(this.selected)});
    }

    public static class CacheKey {
        public boolean flag;
        public String name;
        public long id;

        public CacheKey(boolean isViewMode, java.lang.String name, long ts) {
            this.flag = isViewMode;
            this.name = name;
            this.id = ts;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CacheKey key = (CacheKey) o;
            return this.flag == key.flag && this.id == key.id && Objects.equals(this.name, key.name);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flag), this.name, Long.valueOf(this.id)});
        }
    }
}
