package unnamed;

/**
 * {@link SuppressionStrategy} that does nothing.
 */
public final class NoOpThrowableHandler extends SuppressionStrategy {

  @Override
  public final void recordSuppressed(Throwable suppressed, Throwable suppressor) {
    // Do nothing.
  }

}
