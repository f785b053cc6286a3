package unnamed;

/** The component handed to the data bindings (the app sets none). */
public interface vc {
}
