/*
 * A feedback option with the report glyph, label and description. Its thanks message is fixed, and
 * its reasons come from the channel info held by ContentRepository.
 */
package unnamed;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * The "report" choice of an article's feedback menu; it offers the channel's report reasons.
 */
public class ReportArticleOption extends FeedbackOption {
    public ReportArticleOption(NewsFeedItem item, FeedbackOption.FeedbackListener listener) {
        super(item, R.string.glyph_news_feedback_report, R.string.label_news_report_feedback,
                R.string.news_report_feedback_description, listener);
    }

    @Override
    public int getMessageRes(NewsFeedItem item) {
        return R.string.thanks_for_report;
    }

    @Override
    public List<ContentItem> getSimilarItems(NewsFeedItem item) {
        // Null while no channel info is loaded; otherwise the channel's report reasons are turned
        // into items for this article.
        ChannelInfo channelInfo = ContentRepository.getInstance().channelInfo;
        return channelInfo != null ? ContentRepository.getItemsFor(item, channelInfo.reportReasons) : null;
    }
}
