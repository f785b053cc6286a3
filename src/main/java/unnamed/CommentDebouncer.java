package unnamed;

/**
 * Checks the comment service for new comment messages every delay milliseconds, from the time
 * the news feed's channel is known until it is dropped; then it waits for the channel again.
 */
public class CommentDebouncer implements ResultListener6<ChannelInfo> {
    public final CommentService service;
    public final NewsfeedDataSource updateSource;
    public long delay;
    public boolean scheduled;
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            service.commentApi.enqueueCallback(new CommentMessageListener(service));
            if (scheduled) {
                MainThread.postDelayed(this, delay);
            }
        }
    };

    public CommentDebouncer(CommentService service, NewsfeedDataSource updateSource, long delay) {
        this.service = service;
        this.updateSource = updateSource;
        this.delay = delay;
        updateSource.addListener(this);
    }

    @Override
    public void onItem(ChannelInfo channel) {
        if (!scheduled) {
            scheduled = true;
            MainThread.postDelayed(runnable, delay);
        }
    }

    @Override
    public void onDone() {
        scheduled = false;
        MainThread.mainHandler.removeCallbacks(runnable);
        updateSource.addListener(this);
    }
}
