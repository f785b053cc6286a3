/*
 * A task whose data is a list of tasks; when it completes, it passes onComplete on to each
 * contained task that is itself a listener, in list order.
 */
package unnamed;

import java.util.List;

public class CompositeTask extends TaskBase<List<TaskBase<?>>> implements TaskBase.Listener {

	public CompositeTask(int position, String source, List<TaskBase<?>> tasks) {
		super(position, source, tasks);
	}

	@Override
	public void onComplete() {
		for (TaskBase task : data) {
			if (task instanceof TaskBase.Listener) {
				((TaskBase.Listener) task).onComplete();
			}
		}
	}
}
