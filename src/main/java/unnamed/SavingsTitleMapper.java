package unnamed;

/** Turns a saved byte count into the data savings pill's title. */
public final class SavingsTitleMapper implements ApplyFunction<Long, String> {
    public final DataSavingsText provider;

    public SavingsTitleMapper(DataSavingsText provider) {
        this.provider = provider;
    }

    @Override
    public String apply(Long saved) {
        return provider.formatSavings(saved);
    }
}
