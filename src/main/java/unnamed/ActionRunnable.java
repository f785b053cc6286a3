/*
 * Runnable that reads the request source's action, converts it to text, and then marks the stored
 * request complete.
 */
package unnamed;

public final class ActionRunnable
	implements Runnable
{
	public ActionRunnable(ActionQueue.Request event)
	{
		this.event = event;
	}

	@Override
	public final void run()
	{
		ActionQueue.Request action = event;
		// result is discarded
		String.valueOf(action.source.getAction()).length();
		action.complete();
	}

	public final ActionQueue.Request event;
}
