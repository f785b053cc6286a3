/*
 * Declares a shared DEFAULT instance and an immutable Config that pairs an Extractor2 source with
 * autoplay and muted flags, all fixed at construction.
 */
package unnamed;

public interface ConfigHolder6
{
    ConfigHolder6 DEFAULT = new DefaultConfigHolder();

    final class Config
    {
        public final Extractor2 source;
        public final boolean autoplay;
        public final boolean muted;

        public Config(Extractor2 source, boolean autoplay, boolean muted)
        {
            this.source = source;
            this.autoplay = autoplay;
            this.muted = muted;
        }
    }
}
