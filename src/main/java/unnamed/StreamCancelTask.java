/*
 * Named task that discards a pushed stream. It skips byteCount bytes of the source buffer, resets
 * the stream with CANCEL, then removes the stream id from the handler's push requests. An
 * IOException from skip or reset ends the task silently, leaving the id in pushRequests.
 */
package unnamed;

import java.io.IOException;

public class StreamCancelTask extends NamedRunnable {

    public final CommandHandler handler;
    public final int streamId;
    public final Buffer2 src;
    public final int byteCount;
    public final boolean last;

    public StreamCancelTask(CommandHandler handler, String name, Object[] args, int streamId, Buffer2 src, int byteCount, boolean last) {
        super(name, args);
        this.handler = handler;
        this.streamId = streamId;
        this.src = src;
        this.byteCount = byteCount;
        this.last = last;
    }

    @Override
    public void execute() {
        try {
            PushObserver observer = this.handler.pushObserver;
            Buffer2 src = this.src;
            int byteCount = this.byteCount;
            if ((PushObserver.Cancel) observer == null) {
                throw null;
            }
            src.skip(byteCount);
            this.handler.writer.resetStream(this.streamId, Callback6.CANCEL);
            // pushRequests is guarded by the handler's lock.
            synchronized (this.handler) {
                this.handler.pushRequests.remove(this.streamId);
            }
        }
        catch (IOException ignored) {
        }
    }
}
