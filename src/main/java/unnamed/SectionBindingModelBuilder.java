package unnamed;

/**
 * The chained setters of a {@link SectionBindingModel}.
 */
public interface SectionBindingModelBuilder {
    SectionBindingModelBuilder withId(long id);
}
