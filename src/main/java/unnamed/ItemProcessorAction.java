/*
 * Task that feeds every item from the dependencies' source to its processor, passing 1 with each,
 * and returns null as its result.
 */
package unnamed;

public final class ItemProcessorAction implements TaskManager.Task {
    public final TaskDependencies dependencies;

    public ItemProcessorAction(TaskDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object call() {
        for (Event event : this.dependencies.source.getItems()) {
            this.dependencies.processor.process(event, 1);
        }
        return null;
    }
}
