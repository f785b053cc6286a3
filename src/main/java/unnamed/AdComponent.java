package unnamed;

/** An ad of the in-house ad SDK, as its load listeners see it. */
public interface AdComponent {
}
