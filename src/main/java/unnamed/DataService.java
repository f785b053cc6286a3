package unnamed;

/**
 * The news source selection under the name ViewModelFactory5 takes it.
 */
public class DataService extends SourceSelection {
    public DataService(Flowable<FeedEvent> source) {
        super(source);
    }
}
