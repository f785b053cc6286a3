package unnamed;

/**
 * The component that generated bindings receive; the app's bindings take nothing from it.
 */
public interface DataBindingComponent {
}
