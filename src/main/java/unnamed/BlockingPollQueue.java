package unnamed;

/**
 * A poll queue whose poll call blocks.
 */
public interface BlockingPollQueue<T> extends PollQueue<T> {

    @Override
    T poll();

}
