/*
 * One-shot size listener: when the image view reports its size, it clears the view's listener
 * field and loads the presenter's image URL, requested at that exact width and height.
 */
package unnamed;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public class ImageSizeListener implements SizeNotifyingImageView.SizeListener {
    public final SizeNotifyingImageView imageView;
    public final InlineVideoPresenter presenter;

    public ImageSizeListener(InlineVideoImageBinder binder, SizeNotifyingImageView sizeNotifyingImageView, InlineVideoPresenter inlineVideoPresenter) {
        this.imageView = sizeNotifyingImageView;
        this.presenter = inlineVideoPresenter;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.imageView.listener = null;
        // The URL is built from the reported size, so the image is fetched to fit the view's
        // measured dimensions.
        this.imageView.loadWithSize(this.presenter.getImageUrl(width, height), width, height, 4608);
    }
}
