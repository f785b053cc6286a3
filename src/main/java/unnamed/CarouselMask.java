package unnamed;

/** The mask group key of the video theater's related-publishers carousel. */
public final class CarouselMask {
    public static final String relatedItems = "related_items";
}
