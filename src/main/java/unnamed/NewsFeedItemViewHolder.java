/*
 * Holds one regular news feed row, with a large text line, a side image, a header line and an
 * optional menu. onItemBound fills these from an ArticleItem. The header combines the item title
 * passed through urlResolver, a source or link path, and a relative publish time. Items that are
 * not articles blank the row. Clicking reports the bound item and its RecyclerView to the
 * listener, and unbinding clears the image.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.recommendations.views.HeightLimitedImageView;
import com.opera.android.startpage_v2.news_feed.NewsFeedItemHeader;
import com.opera.mini.pro.R;

import java.util.Date;

/**
 * "常规" news card holder, with an image aside and title
 */
public class NewsFeedItemViewHolder extends ViewHolderBase {
    public final ItemClickListener listener;
    /**
     * May be null; the header title then stays null.
     */
    public Fetcher urlResolver;
    public final TextView titleView;
    public final HeightLimitedImageView imageView;
    public final NewsFeedItemHeader headerView;
    public final View menuView;
    /**
     * Pixel sizes from dimension resources, truncated to int, used both to build the image url and
     * to load the image.
     */
    public final int imageWidth;
    public final int imageHeight;
    public ArticleItem item;

    public NewsFeedItemViewHolder(Context context, ViewGroup parent, ItemClickListener listener, Fetcher urlResolver) {
        super(LayoutInflater.from(context).inflate(R.layout.regular_news_feed_item, parent, false));
        this.listener = listener;
        this.urlResolver = urlResolver;
        titleView = (TextView) itemView.findViewById(R.id.news_feed_item_title);
        imageView = (HeightLimitedImageView) itemView.findViewById(R.id.news_feed_item_image);
        menuView = itemView.findViewById(R.id.news_feed_item_menu);
        headerView = (NewsFeedItemHeader) itemView.findViewById(R.id.news_feed_item_header);
        imageView.tracker.itemContext = priorityProvider;
        Resources res = context.getResources();
        imageWidth = (int) res.getDimension(R.dimen.news_feed_item_image_width);
        imageHeight = (int) res.getDimension(R.dimen.news_feed_item_image_height);
        itemView.setOnClickListener((View view) -> {
            onItemClicked();
        });
    }

    @Override
    public void onItemBound(ListItem2 item) {
        if (item instanceof ArticleItem) {
            // Kept for the click handler and the menu.
            this.item = (ArticleItem) item;
            // The large text line shows the item's summary, not its title.
            titleView.setText(this.item.getSummary());
            titleView.setVisibility(View.VISIBLE);
            String rawTitle = this.item.getTitle();
            String title = null;
            // With no resolver or no raw title, the header gets a null title.
            if (urlResolver != null && rawTitle != null) {
                title = urlResolver.resolveUrl(rawTitle);
            }
            String source = this.item.getSource();
            String path = null;
            // A non-null source wins; otherwise the path of the item's link is used, and with no
            // link the path stays null.
            if (source == null) {
                Uri link = this.item.getLink();
                if (link != null) {
                    path = link.getPath();
                }
            } else {
                path = source;
            }
            String timeAgo = null;
            Date publishDate = this.item.getPublishDate();
            if (publishDate != null) {
                // Without a publish date, the header gets no time text.
                timeAgo = AppUtils2.relativeTime(publishDate);
            }
            headerView.setTexts(title, path, timeAgo);
            // buildLabel with the target size yields the url to load, and the same size is passed
            // to the loader.
            String url = this.item.buildLabel(imageWidth, imageHeight);
            imageView.loadWithSize(url, imageWidth, imageHeight, 0);
            // The menu appears only for items that are also a BaseMediaPresenter; its listener is
            // replaced on each bind.
            if (item instanceof BaseMediaPresenter) {
                menuView.setVisibility(View.VISIBLE);
                menuView.setOnClickListener((View v) -> {
                    new NewsFeedItemMenu().show(v, this.item);
                });
            } else {
                menuView.setVisibility(View.GONE);
            }
        } else {
            // Clearing the item makes later row clicks do nothing.
            this.item = null;
            titleView.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            headerView.setTexts(null, null, null);
        }
    }

    @Override
    public void onUnbound() {
        imageView.clearImage();
    }

    /**
     * Ignored while nothing is bound. The item's state is cleared first, and the listener is
     * called only when both it and recyclerView exist.
     */
    public final void onItemClicked() {
        if (item == null) {
            return;
        }
        item.clearState();
        if (listener != null && recyclerView != null) {
            listener.onItemAttached(recyclerView, item);
        }
    }
}
