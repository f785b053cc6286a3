package unnamed;

import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.List;

/**
 * One choice of the feedback menu of a feed item ("not interested", "report", ...): its glyph,
 * label and description, the message shown once it is picked, and the similar items offered with
 * it.
 */
public abstract class FeedbackOption extends NegativeFeedbackPopup.FeedbackItem {
    public final NewsFeedItem item;
    public final int glyphRes;
    public final int labelRes;
    public final int descriptionRes;
    public final FeedbackListener listener;

    public FeedbackOption(NewsFeedItem item, int glyphRes, int labelRes, int descriptionRes,
                          FeedbackListener listener) {
        super(glyphRes, labelRes, descriptionRes);
        this.item = item;
        this.glyphRes = glyphRes;
        this.labelRes = labelRes;
        this.descriptionRes = descriptionRes;
        this.listener = listener;
    }

    /** The message shown after the option was picked for the item. */
    public abstract int getMessageRes(NewsFeedItem item);

    /** Items to offer with the option, or null. */
    public abstract List<ContentItem> getSimilarItems(NewsFeedItem item);

    /** Picking the option hands the items offered with it to the listener. */
    @Override
    public void onSelected() {
        listener.onLoaded(getSimilarItems(item));
    }

    /** Told about the option the user picks. */
    public interface FeedbackListener {
        void onLoaded(List<ContentItem> items);
    }
}
