package unnamed;

/**
 * Builder view of the carousel host model.
 */
public interface CarouselModelBuilder {
    CarouselModelBuilder withId(long id);
}
