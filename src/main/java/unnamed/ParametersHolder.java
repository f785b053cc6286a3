package unnamed;

/**
 * The parameters a definition is handed with its scope; a lookup without parameters hands EMPTY.
 */
public final class ParametersHolder {
    public static final ParametersHolder EMPTY = new ParametersHolder();
}
