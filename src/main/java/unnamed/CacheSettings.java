/*
 * Packs sixteen constructor arguments into six immutable holders, grouped as refresh, size, name,
 * timeout, limit and tag settings, which are exposed as public final fields. Nothing is validated
 * or derived: each argument is stored as given, so what any value means depends on the code that
 * builds and reads these objects.
 */
package unnamed;

import java.util.HashSet;

public class CacheSettings {
    public final SizeConfig size;
    public final RefreshConfig refresh;
    public final NameConfig names;
    public final TimeConfig timeout;
    public final LimitConfig limits;
    public final TagConfig tags;

    /**
     * Arguments are not taken in field order. The first five and the eighth (long m) fill
     * RefreshConfig, and the sixth and seventh fill SizeConfig. The ninth and eleventh strings
     * fill NameConfig, the tenth (long l1) becomes timeout.value, the next four fill LimitConfig,
     * and the set goes to TagConfig. Swapping the two longs still compiles but sends each to the
     * wrong holder.
     */
    public CacheSettings(int i, int j, double d, int k, int l, int n, int i1, long m, String s, long l1, String s1, int i2, int j2, int k2,
            int l2, HashSet<String> hashset) {
        refresh = new RefreshConfig(i, j, d, k, l, m);
        size = new SizeConfig(n, i1);
        names = new NameConfig(s, s1);
        timeout = new TimeConfig(l1);
        limits = new LimitConfig(i2, j2, k2, l2);
        tags = new TagConfig(hashset);
    }

    public static class RefreshConfig {
        public final int first;
        public final int second;
        public final double factor;
        public final int third;
        public final int fourth;
        public final long delay;

        public RefreshConfig(int i, int j, double d, int k, int l, long l1) {
            first = i;
            second = j;
            factor = d;
            third = k;
            fourth = l;
            delay = l1;
        }
    }

    public static class SizeConfig {
        public final int width;
        public final int height;

        public SizeConfig(int i, int j) {
            width = i;
            height = j;
        }
    }

    public static class NameConfig {
        public final String first;
        public final String second;

        public NameConfig(String s, String s1) {
            this.first = s;
            this.second = s1;
        }
    }

    public static class TimeConfig {
        public final long value;

        public TimeConfig(long l) {
            this.value = l;
        }
    }

    public static class LimitConfig {
        public final int first;
        public final int second;
        public final int third;
        public final int fourth;

        public LimitConfig(int i, int j, int k, int l) {
            first = i;
            second = j;
            third = k;
            fourth = l;
        }
    }

    public static class TagConfig {
        public final HashSet<String> tags;

        public TagConfig(HashSet<String> hashset) {
            // Keeps the caller's set itself, so later changes to that set show through tags.
            this.tags = hashset;
        }
    }
}
