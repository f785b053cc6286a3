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
    public void onSizeChanged(int i, int i2) {
        // The listener is cleared first so this fires only once; the image is then loaded at the
        // reported size.
        this.imageView.listener = null;
        this.imageView.loadWithSize(this.presenter.getImageUrl(i, i2), i, i2, 4608);
    }
}
