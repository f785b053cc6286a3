package unnamed;

/** Stand-in for the mobile ads library's native ad options, as its Builder sets them. */
public final class NativeOptions {
    public final boolean returnUrlsForImages;
    public final int adChoicesPlacement;

    public NativeOptions(Builder builder, Object unused) {
        this.returnUrlsForImages = builder.returnUrlsForImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        public boolean returnUrlsForImages;
        public int adChoicesPlacement;
    }
}
