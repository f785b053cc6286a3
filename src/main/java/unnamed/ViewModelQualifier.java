package unnamed;

/**
 * Names one of several view model definitions of the same class; null picks the unnamed one.
 */
public interface ViewModelQualifier extends Qualifier {
}
