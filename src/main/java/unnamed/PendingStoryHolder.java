package unnamed;

/**
 * The news feed controller's slot for a story that arrived before a feed list could show it. The
 * feed list takes the pending story when it starts; while none is pending it leaves a listener
 * that gets the next one.
 */
public class PendingStoryHolder {

    public interface StoryListener {
        void onOldStoryEvent(NewsList story);
    }

    public NewsList pendingStory;

    public StoryListener listener;
}
