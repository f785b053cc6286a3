/*
 * Data-binding base class that holds the bound AsyncImageView child and exposes a view model, an
 * image load listener and a click listener as public fields for generated subclasses to bind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.opera.android.custom_views.AsyncImageView;

public abstract class AsyncImageViewBinding extends ViewDataBinding {

    public final AsyncImageView imageView;

    public ImageViewModel viewModel;

    public AsyncImageView.LoadListener imageListener;

    public View.OnClickListener clickListener;

    public AsyncImageViewBinding(Object bindingComponent, View root, int localFieldCount,
                                 AsyncImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
