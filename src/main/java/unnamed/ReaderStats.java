package unnamed;

/** Reader view statistics: a jump from the article to the feed below it is posted on the event bus. */
public final class ReaderStats {
    private ReaderStats() {
    }

    public static void reportJump(boolean toFeed) {
        EventBus.post(new JumpEvent(toFeed));
    }

    public static final class JumpEvent {
        public final boolean toFeed;

        public JumpEvent(boolean toFeed) {
            this.toFeed = toFeed;
        }
    }
}
