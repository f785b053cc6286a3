/*
 * A RandomBase holding a per-thread Random source created with each holder.
 */
package unnamed;

public final class RandomHolder extends RandomBase
{
    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();
}
