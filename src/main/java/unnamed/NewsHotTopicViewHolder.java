/*
 * Hot topic card. bind keeps the item as its view model and makes the holder the click handler; a
 * click logs a top news group click event and then posts a category navigation event.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.events.NewsCategoryNavigationOperation;
import com.opera.mini.pro.R;

/**
 * Hot topic card in the news feed; a click opens the top news page (key "topnews").
 */
public class NewsHotTopicViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
  public ItemView viewModel;
  
  public NewsHotTopicViewHolder(View view, ViewGroup parent) {
    super(view, parent);
  }
  
  @Override
  public void bind(ListItem2 item) {
    super.bind(item);
    this.viewModel = (ItemView)item;
    // Registered on the base class's clickView rather than the whole item view.
    this.clickView.setOnClickListener(this);
  }
  
  @Override
  public Drawable getIcon(int position) {
    // Every position gets the same hot topic glyph.
    return GlyphDrawableLoader.loadGlyphDrawable(this.itemView.getContext(), R.string.glyph_newsfeed_hot_topic);
  }
  
  @Override
  public ViewGroup getContainer() {
    return (ViewGroup)this.itemView.findViewById(R.id.container);
  }
  
  @Override
  public void onClick(View view) {
    ItemView topicViewModel = this.viewModel;
    // The click event is logged only after bind has set a view model; the navigation event is
    // posted regardless.
    if (topicViewModel != null) {
      NewsFeedEventLogger eventTracker = topicViewModel.controller.eventDispatcher;
      NewsFeedEventLogger.TopNewsGroupClickEvent event = new NewsFeedEventLogger.TopNewsGroupClickEvent(null);
      eventTracker.addEvent(eventTracker.articleQueue, event);
    } 
    EventBus.post(new NewsCategoryNavigationOperation(AdSize.NewsFeed, "topnews", false));
  }
}
