package unnamed;

/**
 * Stand-in for the video player library's metadata decoder factory.
 */
public interface MetadataDecoders {

    MetadataDecoders DEFAULT = mimeType -> false;

    boolean supportsFormat(String mimeType);
}
