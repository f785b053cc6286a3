package unnamed;

import android.view.View;
import android.view.ViewGroup;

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
    if (viewType == NewsFeedItem.VIEW_TYPE) {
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
    return null;
  }
}
