package unnamed;

public final class RunnableHolder {

  /**
   * Every field is static, so state is shared process-wide rather than per INSTANCE.
   */
  public static final RunnableHolder INSTANCE = new RunnableHolder();

  public static final LiveDataHolder<ValueHolder2> primaryHolder = new LiveDataHolder<ValueHolder2>();
  public static final LiveDataHolder<ValueHolder2> secondaryHolder = new LiveDataHolder<ValueHolder2>();

  public static Runnable primaryRunnable;
  public static Runnable secondaryRunnable;
}
