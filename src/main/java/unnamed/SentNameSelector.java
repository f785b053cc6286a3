package unnamed;

/**
 * The key a sent file is merged on with the stored sent items: its name.
 */
public final class SentNameSelector implements Mapper {
  public static final SentNameSelector INSTANCE = new SentNameSelector();

  private SentNameSelector() {
  }

  @Override
  public final Object apply(Object obj) {
    return ((SentFileItem) obj).name;
  }
}
