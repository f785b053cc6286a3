/*
 * Creates view holders for the composite video publisher block: the inner publisher type gets a
 * publisher row, the three inline video types get a video row with every optional argument null or
 * false, and any other type yields null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class CompositeVideoViewHolderFactory
    implements ViewHolderFactory
{

    public CompositeVideoViewHolderFactory()
    {
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup viewgroup, int i)
    {
        if (i == PublisherFollowWidget.compositeInnerPublisherType)
        {
            View view = StringUtils.inflate(viewgroup, R.layout.composite_video_publisher_child_publisher_item, viewgroup, false);
            return new PublisherViewHolder(view);
        }
        if (i == InlineVideoPresenter.PORTRAIT_INLINE || i == InlineVideoPresenter.PORTRAIT_ALT || i == InlineVideoPresenter.LANDSCAPE_INLINE)
        {
            View view = StringUtils.inflate(viewgroup, R.layout.composite_video_publisher_child_video_item, viewgroup, false);
            return new VideoFeedViewHolder(view, null, null, null, false, false, false, false);
        } else
        {
            // Callers must handle a null result for view types not listed.
            return null;
        }
    }
}
