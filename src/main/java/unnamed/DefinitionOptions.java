package unnamed;

/**
 * Flags of one definition, copied from the module that registers it.
 */
public final class DefinitionOptions {
    /** Create the instance when the modules load rather than on first lookup. */
    public boolean strictMode;
    /** Allow this definition to replace an earlier one under the same class and qualifier. */
    public boolean lenient;
    /** Set for view models (AsyncTasks.register), looked up through the view-model owner. */
    public boolean viewModel;
}
