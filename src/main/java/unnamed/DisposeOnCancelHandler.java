/*
 * Disposes the held handle when onCancel is called or when it is invoked as a function; invoke
 * ignores its argument and returns Unit, and toString shows the handle.
 */
package unnamed;

import kotlin.Unit;

public final class DisposeOnCancelHandler extends AbstractSequenceNode {
    public final Disposable2 handle;

    public DisposeOnCancelHandler(Disposable2 handle) {
        this.handle = handle;
    }

    @Override
    public void onCancel(Throwable cause) {
        handle.dispose();
    }

    @Override
    public Object invoke(Object cause) {
        handle.dispose();

        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newStringBuilder("DisposeOnCancel[");
        sb.append(handle);
        sb.append(']');
        return sb.toString();
    }
}
