package unnamed;

/**
 * Something that brings itself up to date with the current theme when asked.
 */
public interface ThemeHolder {
    void update();
}
