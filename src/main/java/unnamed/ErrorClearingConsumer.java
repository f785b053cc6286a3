/*
 * Ignores the value it receives and clears the target tab's pendingLoad whenever it is invoked.
 */
package unnamed;

public final class ErrorClearingConsumer implements ThrowingConsumer
{
    public final TabInfo target;

    public ErrorClearingConsumer(TabInfo target)
    {
        this.target = target;
    }

    @Override
    public final void accept(Object t)
    {

        this.target.pendingLoad = null;

    }
}
