package unnamed;

/**
 * The StateQueries that Flags holds until another is set: every state reads as off.
 */
public final class DefaultStateQueries implements StateQueries {
    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
