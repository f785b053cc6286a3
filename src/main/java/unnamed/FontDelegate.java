package unnamed;

/**
 * Lets the app supply the typefaces of an animation's fonts; by default none is supplied.
 */
public class FontDelegate {
}
