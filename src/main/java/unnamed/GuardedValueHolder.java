/*
 * Holds one VideoController; reads and writes both synchronize on the same lock object, so each
 * reader sees the most recent value set.
 */
package unnamed;

public final class GuardedValueHolder {
    public final Object lock = new Object();

    public VideoController value;

    public final void setValue(VideoController video) {
        synchronized(this.lock) {
            value = video;
        }
    }

    public final VideoController getValue() {
        synchronized(lock) {
            return value;
        }
    }
}
