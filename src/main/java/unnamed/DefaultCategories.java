package unnamed;

import java.util.List;

public final class DefaultCategories extends DefinitionReporter {
    public static final DefaultCategories INSTANCE = new DefaultCategories();
    /**
     * The order here is the order collectItems hands out, and SECONDARY is deliberately last.
     */
    public static final List<RequestConfig> CATEGORIES = CoroutineBuilders.listOf(new RequestConfig[]{RequestConfigs.PRIMARY, RequestConfigs.TERTIARY, RequestConfigs.QUATERNARY, RequestConfigs.SECONDARY});

    @Override // unnamed.DefinitionReporter
    public List<RequestConfig> collectItems() {
        return CATEGORIES;
    }
}
