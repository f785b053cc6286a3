package unnamed;

/**
 * Where an image transform takes its picture from; compared and hashed by identity.
 */
public class ImageSource {
}
