package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class NewsFeedViewHolderFactory implements ViewHolderFactory {
  public final DownloadListController provider;
  
  public final ViewHolderBase.ItemClickListener listener;
  
  public final CookieSyncHelper settings;
  
  public NewsFeedViewHolderFactory(DownloadListController provider, ViewHolderBase.ItemClickListener listener, CookieSyncHelper settings) {
    this.provider = provider;
    this.listener = listener;
    this.settings = settings;
  }
  
  @Override
  public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
    // A gallery row shows as an article card; its tap opens the gallery (GalleryRowItem.play).
    if (viewType == NewsFeedItem.VIEW_TYPE || viewType == GalleryRowItem.VIEW_TYPE) {
      // A fetcher is supplied only while the provider is enabled; otherwise the item holder gets
      // null.
      if (this.provider.isEnabled())
        return new NewsFeedItemViewHolder(parent.getContext(), parent, this.listener, this.settings.createFetcher()); 
      return new NewsFeedItemViewHolder(parent.getContext(), parent, this.listener, null);
    } 
    if (viewType == ContentItem2.TYPE_ID) {
      View view = StringUtils.inflate(parent, R.layout.news_feed_carousel_items_view, parent, false);
      return new ItemViewHolder(view, parent);
    } 
    if (viewType == ItemView.VIEW_TYPE)
      return new NewsHotTopicViewHolder(StringUtils.inflate(parent, R.layout.news_feed_carousel_items_view, parent, false), parent);
    if (viewType == ContentItemViewHolder.ITEM_TYPE)
      return new TrendingTabHolder(StringUtils.inflate(parent, R.layout.news_feed_carousel_items_view, parent, false), parent);
    // A video shown by its link (a video slide, a related video).
    if (viewType == InlineVideoPresenter.PORTRAIT_EXTERNAL || viewType == InlineVideoPresenter.LANDSCAPE_EXTERNAL)
      return new FollowableVideoItem(StringUtils.inflateLayout(parent, R.layout.news_feed_video_item_small, parent, false), null, null, null,
          false, false, viewType == InlineVideoPresenter.LANDSCAPE_EXTERNAL, false, false);
    // The other group rows: local news, publishers, a top news group, video slides, double videos.
    if (viewType == AdapterItemView.viewType || viewType == SourceItemRow.layoutType || viewType == TopNewsItem.VIEW_TYPE
        || viewType == VideoSlidesItem.VIEW_TYPE || viewType == DoubleVideosItem.VIEW_TYPE)
      return new ItemViewHolder(StringUtils.inflate(parent, R.layout.news_feed_carousel_items_view, parent, false), parent);
    // A city page's prompt row (FeedItemList.insertPlaceholder puts it at the top): the city's news.
    if (viewType == PromptItem.VIEW_TYPE)
      return new ViewHolderBase(StringUtils.inflate(parent, R.layout.news_feed_city_prompt, parent, false)) {
        @Override
        public void onItemBound(ListItem2 item) {
          ((TextView) itemView).setText(itemView.getResources().getString(R.string.city_news_named, ((PromptItem) item).section.label));
        }
      };
    return null;
  }
}
