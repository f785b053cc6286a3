/*
 * Shows a news item as a three-page image carousel with a title, a header and a page counter.
 * Binding fills the header and resets the pager to page 0. While the holder is tracked, the
 * current page gets a 3500 ms progress animation on its own bar and a delayed advanceTask that
 * moves to the next page, wrapping from the third back to the first. Every page change goes
 * through onPageSelected, whether it comes from a swipe or from advanceTask. That method cancels
 * the pending task and animation before starting new ones. Clicks on the item or on any page
 * report the click and notify the click listener.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.opera.mini.pro.R;
import com.opera.android.recommendations.views.SizeNotifyingImageView;
import com.opera.android.startpage_v2.news_feed.NewsFeedItemHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MultiImageViewHolder
        extends ViewHolderBase {
    public final MultiImagePagerAdapter pagerAdapter;
    /**
     * Holds exactly three bars, one per page, indexed by page position.
     */
    public final List<ProgressBar> progressBars;
    public ItemClickListener clickListener;
    public ScaledImageItem item;
    public final NegativeFeedbackHelper negFeedbackView;
    public final ViewPager pager;
    public final TextView positionView;
    /**
     * The running bar animation, or null when none is running; stopProgress ends it and clears it.
     */
    public ObjectAnimator progressAnimator;
    /**
     * Posted to the main thread by startProgress and removed by stopProgress; it advances the
     * pager by one page.
     */
    public Runnable advanceTask;
    public final NewsFeedItemHeader header;
    public Fetcher formatter;
    /**
     * True between resumeTracking and onTrackingStopped; progress starts only while it is set.
     */
    public boolean isAttached;
    public final TextView titleView;

    public static ItemContext itemContextOf(
            MultiImageViewHolder multiImageViewHolder) {
        return multiImageViewHolder.priorityProvider;
    }

    public static void performItemClick(
            MultiImageViewHolder multiImageViewHolder) {
        multiImageViewHolder.onItemClick();
    }

    public MultiImageViewHolder(
            View itemView,
            ItemClickListener clickListener,
            Fetcher formatter) {
        super(itemView);
        this.progressBars = new ArrayList<>(3);
        this.advanceTask = () ->
                advancePage();

        this.titleView = itemView.findViewById(R.id.title);
        this.header =
                itemView.findViewById(com.opera.mini.pro.R.id.news_feed_item_header);
        this.positionView =
                itemView.findViewById(com.opera.mini.pro.R.id.multi_image_current_position);
        this.progressBars
                .add(itemView.findViewById(com.opera.mini.pro.R.id.multi_image_progress_1));
        this.progressBars
                .add(itemView.findViewById(com.opera.mini.pro.R.id.multi_image_progress_2));
        this.progressBars
                .add(itemView.findViewById(com.opera.mini.pro.R.id.multi_image_progress_3));
        this.formatter = formatter;
        this.pager =
                itemView.findViewById(com.opera.mini.pro.R.id.multi_image_view_pager);
        this.pagerAdapter = new MultiImagePagerAdapter();
        this.pager.setAdapter(this.pagerAdapter);
        this.clickListener = clickListener;
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                MultiImageViewHolder.this.onPageSelected(position);
            }
        });
        this.negFeedbackView = new NegativeFeedbackHelper(null, null, itemView.findViewById(com.opera.mini.pro.R.id.neg_feedback));
        itemView.setOnClickListener((v) ->
                this.onItemClick());
    }

    @Override
    public void resumeTracking() {
        super.resumeTracking();
        this.isAttached = true;
        this.startProgress(this.pager.getCurrentItem());
    }

    @Override
    public void onItemBound(ListItem2 itemData) {
        this.item = (ScaledImageItem)itemData;
        this.negFeedbackView.bind(null, this.item);
        this.titleView.setText(this.item.item.title);
        NewsFeedItemHeader headerView = this.header;
        String category = this.item.item.category;
        String categoryTitle = null;
        String formattedCategory;
        // The category is shown only when both a formatter and a category exist; otherwise null is
        // passed.
        if (this.formatter != null && category != null) {
            formattedCategory = this.formatter.resolveUrl(category);
        } else {
            formattedCategory = null;
        }

        String publisher = this.item.item.sourceName;
        // Without a source name, the publisher text falls back to the path of the large image URI,
        // or stays null.
        if (publisher == null) {
            if (this.item.item.largeImageUri != null) {
                publisher = this.item.item.largeImageUri.getPath();
            }
        }

        Date publishDate = this.item.getPublishDate();
        if (publishDate != null) {
            // The third header text is the publish date as relative time, or null when there is no
            // date.
            categoryTitle = AppUtils2.relativeTime(publishDate);
        }

        headerView.setTexts(formattedCategory, publisher, categoryTitle);
        this.pagerAdapter.item = this.item;
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setCurrentItem(0);
        // Called directly so that the counter and the progress bars are reset for page 0 on every
        // bind.
        this.onPageSelected(0);
    }

    @Override
    public void onTrackingStopped() {
        this.isAttached = false;
        this.stopProgress();
    }

    @Override
    public void onUnbound() {
        this.negFeedbackView.unbind();
        // Detaching the adapter destroys the pages, and destroyItem clears each page view's size
        // listener and image.
        this.pager.setAdapter((PagerAdapter)null);
        this.pagerAdapter.item = null;
        this.stopProgress();
    }

    public final void onPageSelected(int position) {
        this.positionView.setText(String.format(Locale.getDefault(),
                "%d/%d", this.pager.getCurrentItem() + 1, 3));
        this.stopProgress();

        for(int index = 0; index < 3; ++index) {
            // Only the selected page's bar animates, and only while attached; the other bars are
            // set back to 0.
            if (index == position && this.isAttached) {
                this.startProgress(position);
            } else {
                this.progressBars.get(index).setProgress(0);
            }
        }

    }

    public final void onItemClick() {
        if (this.item == null) {
            return;
        }

        this.item.reportClick();
        // The listener is told only when the holder is attached to a RecyclerView.
        if (this.clickListener != null && this.recyclerView != null) {
            this.clickListener.onItemAttached(this.recyclerView, this.item);
        }

    }

    public final void startProgress(int position) {
        // The page turn and the bar's fill from 0 to 100 both take 3500 ms, so the bar is full
        // when the page changes. position must be 0 to 2, the indexes of progressBars.
        MainThread.postDelayed(this.advanceTask, 3500L);
        this.progressAnimator = ObjectAnimator
                .ofInt(this.progressBars.get(position), "progress", 0, 100);
        this.progressAnimator.setDuration(3500L);
        this.progressAnimator.start();
    }

    public final void stopProgress() {
        MainThread.mainHandler.removeCallbacks(this.advanceTask);
        if (this.progressAnimator != null) {
            // Listeners are removed before end(), which jumps the bar to its final value of 100,
            // so a cancelled animation fires no end callbacks.
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.end();
            this.progressAnimator = null;
        }

    }

    public final void advancePage() {
        // Moves to the next page and wraps after the last: from page 2 the next is 3, which is not
        // below 3, so page 0 is shown.
        int next = this.pager.getCurrentItem() + 1;
        int page = 0;
        if (next < 3) {
            page = this.pager.getCurrentItem() + 1;
        }

        // The pager's page-change listener then runs onPageSelected, which schedules the next
        // advance.
        this.pager.setCurrentItem(page);
    }

    public class ImageViewHolder
            extends RecyclerView.ViewHolder {
        public SizeNotifyingImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView
                    .findViewById(com.opera.mini.pro.R.id.multi_image_image_item);
            // Image size requests from this page view are delegated to the outer holder's item
            // context.
            this.imageView.sizeProvider.delegate =
                    itemContextOf(MultiImageViewHolder.this);
        }
    }

    public class MultiImagePagerAdapter extends PagerAdapter {
        public ScaledImageItem item;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the size listener stops a late measurement from binding an image into a
            // removed page.
            ImageViewHolder
                    holder = (ImageViewHolder)object;
            SizeNotifyingImageView
                    imageView = holder.imageView;
            imageView.listener = null;
            imageView.clearImage();
            container.removeView(holder.itemView);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v =
                    StringUtils.inflate(container,
                            com.opera.mini.pro.R.layout.news_feed_multi_image_item_image,
                            container, false);
            v.setOnClickListener((clicked) ->
                    MultiImageViewHolder.performItemClick(
                            MultiImageViewHolder.this));
            container.addView(v);
            ImageViewHolder
                    holder = new MultiImageViewHolder.ImageViewHolder(v);
            SizeNotifyingImageView
                    imageView = holder.imageView;
            int measuredWidth = imageView.getMeasuredWidth();
            int measuredHeight = imageView.getMeasuredHeight();
            // A view that is already measured loads at once; otherwise loading waits for the size
            // listener to report width and height.
            if (measuredWidth > 0 && measuredHeight > 0) {
                this.bindImage(imageView, position, measuredWidth, measuredHeight);
            } else {
                imageView.listener =
                        (width, height) ->
                                bindImage(imageView, position, width, height);
            }

            return holder;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view ==
                    ((MultiImageViewHolder.ImageViewHolder) object).itemView;
        }

        public final void bindImage(SizeNotifyingImageView view, int pagePosition,
                                    int width, int height) {
            ScaledImageItem current = this.item;
            // No item is bound after onUnbound, so a late size callback loads nothing.
            if (current == null) {
                return;
            }

            String imageUrl;
            int size;
            // Page 0 uses the item's own sized image URL. Pages 1 and 2 use the secondary and
            // tertiary URIs, requested as a square of the larger side, so a 300 by 200 view asks
            // for 300 by 300.
            switch(pagePosition % 3) {
                case 1:
                    size = Math.max(width, height);
                    imageUrl = current.controller
                            .resolveImage(current.model.secondaryImageUri, size, size);
                    break;
                case 2:
                    size = Math.max(width, height);
                    imageUrl = current.controller
                            .resolveImage(current.model.tertiaryImageUri, size, size);
                    break;
                default:
                    imageUrl = current.getImageUrl(width, height);
            }

            view.loadImage(imageUrl, 0, null);
        }
    }
}
