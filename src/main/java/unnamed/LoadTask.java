package unnamed;

import java.util.EnumSet;

/**
 * Posted on an update task's handler once a section has marked what it wants loaded: the task's
 * source then loads what the sections' load states ask for.
 */
public class LoadTask implements Runnable {
    public final UpdateTask<?> task;
    public final BaseSection section;
    public final EnumSet<LoadFlag> flags;

    public LoadTask(UpdateTask<?> task, BaseSection section, EnumSet<LoadFlag> flags) {
        this.task = task;
        this.section = section;
        this.flags = flags;
    }

    @Override
    public void run() {
        ((Key<?>) task.source).load(flags);
    }
}
