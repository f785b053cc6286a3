package unnamed;

/**
 * The binding adapters handed to generated bindings; the app declares none of its own.
 */
public interface BindingComponent {
}
