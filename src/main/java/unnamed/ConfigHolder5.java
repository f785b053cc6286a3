package unnamed;

/** The feed presenter a StreamSetupTask builds its adapters for (FeedPresenter). */
public interface ConfigHolder5 {
}
