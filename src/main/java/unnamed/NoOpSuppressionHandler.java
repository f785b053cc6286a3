package unnamed;

public class NoOpSuppressionHandler extends PlatformSupport {
  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    Intrinsics.e(cause, "cause");
    Intrinsics.e(exception, "exception");
  }
}
