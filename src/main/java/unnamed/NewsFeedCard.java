/*
 * Abstract feed card bound to one Post, holding a Slot session that records viewing through
 * numeric flags. Resuming marks the post read and sets flag 2, and a later pause sets flag 4 once.
 * Opening the article reports time on page, then either shows related videos directly in landscape
 * or posts a page built from the session; for the homepage placement, the page's result callback
 * closes it and opens related videos. Both openArticle and openRelatedVideos cast this card to
 * NewsHomepage, so any other subclass would fail there with ClassCastException.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.ShowFragmentOperation;
import com.opera.mini.pro.R;

import java.util.HashSet;
import java.util.Set;

public abstract class NewsFeedCard extends Fragment2 implements NavigationHost {
    public final Set<ChannelPair.Listener<AbstractRequest>> listeners = new HashSet<>();
    public final NewsFeedController tracker;
    public final Post source;
    public final Slot session;
    public final Config config;
    public Activity2 activity;
    public FeedPresenter feedPresenter;
    public final RecommendLoader recommendLoader = new RecommendLoader();

    public NewsFeedCard(
            Activity2 activity, Post source, Config config, NewsFeedController tracker) {
        super(true);
        this.activity = activity;

        this.tracker = tracker;
        CommentsManager commentsManager = tracker.commentsManager;
        this.config = config;
        this.source = source;
        this.session =
                new Slot(
                        12289,
                        source.id,
                        source);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int countChildren() {
        return 0;
    }

    @Override
    public void onPause() {
        // Flag 4 is set only after a resume has set flag 2, and never twice.
        if (this.session.hasFlag(2) && !this.session.hasFlag(4)) {
            this.session.setFlag(4);
        }
    }

    @Override
    public void onResume() {
        this.tracker.markArticleRead(source);
        if (!this.session.hasFlag(2)) {
            this.session.setFlag(2);
        }
    }

    public void openArticle(String action) {
        this.tracker.onArticleLinkClicked(source);
        // A null or empty action is reported as "click".
        String event = TextUtils.isEmpty(action) ? "click" : action;
        NewsHomepage homepage = (NewsHomepage) this;
        // Page label is chosen by the position of the card type
        int ordinal = homepage.cardType.ordinal();
        // Ordinal 0 gives "home_main_feed_slide", 2 gives "article_detail_related", and any other
        // ordinal gives "home_main_feed".
        String pageLabel = ordinal != 0
                ? (ordinal != 2 ? "home_main_feed" : "article_detail_related")
                : "home_main_feed_slide";
        this.tracker.reportArticleTimeOnPage(this.session, event, pageLabel);
        // In landscape the related videos open at once and no page is built.
        if (AppUtils2.isLandscape()) {
            this.openRelatedVideos();
        } else {
            PostFeedFragment.Placement homepagePlacement =
                    PostFeedFragment.Placement.NEWS_HOMEPAGE;
            PostFeedFragment.Placement placement =
                    homepage.cardType.equals(NewsHomepage.CardType.NEWS_FEED_CLIP_POST_RELATED_CARD)
                            ? PostFeedFragment.Placement.NEWS_DETAIL
                            : homepagePlacement;
            // Only the homepage placement gets a result callback, which closes the shown page and
            // opens related videos; the clip-related card gets none.
            ResultCallback<BaseFragment> resultCallback3 = placement == homepagePlacement
                    ? (fragment -> {
                        fragment.close();
                        openRelatedVideos();
                    })
                    : null;
            BaseFragment fragment = PageFactory.PageBuilder.create(new PageOptions(this.session, resultCallback3));
            showFragment(
                    fragment,
                    true);
        }
    }

    public void showFragment(BaseFragment fragment, boolean addToBackStack) {
        // Both branches post an Add operation on the EventBus; the flag only decides between the
        // bottom slide animations and the fixed transition code.
        ShowFragmentOperation.Mode opType = ShowFragmentOperation.Mode.Add;
        if (addToBackStack) {
            ShowFragmentOperation.Builder operation = ShowFragmentOperation.of(fragment);
            operation.mode = opType;
            operation.setAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
            EventBus.post(operation.build());
        } else {
            ShowFragmentOperation.Builder operation = ShowFragmentOperation.of(fragment);
            operation.mode = opType;
            operation.transition = 4099;
            EventBus.post(operation.build());
        }
    }

    public final void openRelatedVideos() {
        // The clip-related card opens videos with the detail placement, and every other card type
        // uses the homepage placement.
        PostFeedFragment.Placement placement =
                ((NewsHomepage) this).cardType.equals(NewsHomepage.CardType.NEWS_FEED_CLIP_POST_RELATED_CARD)
                        ? PostFeedFragment.Placement.NEWS_DETAIL
                        : PostFeedFragment.Placement.NEWS_HOMEPAGE;
        showFragment(
                PageFactory.PageBuilder.create(
                        new PostFeedFragment(
                                this,
                                placement,
                                R.string.more_videos_action_bar_title)),
                true);
    }
}
