/*
 * Binds an article card by hand. setVariable stores one of three variables by id, marks the
 * binding dirty and requests a rebind. executeBindings then clears the flag, sets the root click
 * listener and image factory, sets the title and loads the top image.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.opera.android.custom_views.AsyncImageView;

/**
 * The view_holder_music_news binding: an article's image and title; a tap on the card goes to the
 * click listener. Variables: 1 article, 2 articleClickListener, 6 imageDrawableFactory.
 */
public class ViewHolderMusicNewsBindingImpl extends ViewDataBinding {
    public final AsyncImageView image;
    public final TextView title;
    public Article article;
    public View.OnClickListener articleClickListener;
    public AsyncImageView.DrawableFactory imageDrawableFactory;
    /**
     * Starts true so the first pending-bindings check triggers a bind.
     */
    private boolean dirty = true;

    public ViewHolderMusicNewsBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 3, null);
        // Slots 1 and 2 of the three mapped views hold the image and the title.
        image = (AsyncImageView) views[1];
        title = (TextView) views[2];
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            article = (Article) value;
        } else if (variableId == 2) {
            articleClickListener = (View.OnClickListener) value;
        } else if (variableId == 6) {
            imageDrawableFactory = (AsyncImageView.DrawableFactory) value;
        } else {
            // An unknown id changes nothing and requests no rebind.
            return false;
        }
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        mRoot.setOnClickListener(articleClickListener);
        // A null factory leaves the image's previous factory in place.
        if (imageDrawableFactory != null) {
            image.setFactory(imageDrawableFactory);
        }
        // A null article clears the title.
        title.setText(article != null ? article.title : null);
        // Without a top image the old image is not cleared, so a reused card can keep a previous
        // picture.
        if (article != null && article.topImage != null) {
            image.load(article.topImage);
        }
    }
}
