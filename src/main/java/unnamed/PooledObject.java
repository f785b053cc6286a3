/*
 * Output buffer that, when released, clears itself under the decoder lock, puts itself back in the
 * decoder's array of free buffers and lets the decode loop check whether it can continue.
 */
package unnamed;

public final class PooledObject extends OffsetSubtitle {
    public final SimpleSubtitleDecoder pool;

    public PooledObject(SimpleSubtitleDecoder pool2) {
        this.pool = pool2;
    }

    @Override
    public final void release() {
        SimpleDecoder decoder = this.pool;
        synchronized (decoder.lock) {
            clear();
            decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = this;
            decoder.maybeNotifyDecodeLoop();
        }
    }
}
