/*
 * Finds a card's views once in the constructor and fills them in bindView. Most lookups may come
 * back empty for a given layout and are then left null and skipped. The constructor inflates the
 * chosen image layout into the image container before finding the image view inside it. bindView
 * sets the texts and the source, then either the supplied media view or the large image, then the
 * rating. It gives one click listener to both the card and its action button. onShown and onHidden
 * forward to the registerView and unregisterView hooks. release drops the listeners and images
 * before the base class releases.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.mini.pro.R;

/**
 * Binds an ad into a card: title, body, call to action, source, image and rating. The image
 * layout is inflated into the card's image container.
 */
public abstract class BaseCardHolder extends IconLayoutState {
    public final View rootView;
    public final ExtraClickCardView cardView;
    public final View actionButton;
    public final TextView actionText;
    public final ImageView actionIcon;
    public final AsyncImageView imageView;
    public final TextView titleView;
    public final TextView bodyView;
    public final TextView sourceView;
    public final AsyncImageView sourceIcon;
    public final AdStarRatingView ratingView;

    public BaseCardHolder(View view, ClickTracker clickTracker, int imageLayout) {
        super(view);
        rootView = view;
        cardView = (ExtraClickCardView) view;
        // actionButton and cardView are used without null checks in bindView and release, so a
        // card layout must contain action_container, and its root must be an ExtraClickCardView or
        // the cast above throws.
        actionButton = view.findViewById(R.id.action_container);
        actionText = view.findViewById(R.id.action_text);
        actionIcon = view.findViewById(R.id.action_image);
        titleView = view.findViewById(R.id.headline);
        bodyView = view.findViewById(R.id.body);
        sourceView = view.findViewById(R.id.ad_source_text);
        View icon = view.findViewById(R.id.ad_source_icon);
        // The instanceof test yields null both when the id is absent and when it names a view of
        // another type.
        sourceIcon = icon instanceof AsyncImageView ? (AsyncImageView) icon : null;
        View stars = view.findViewById(R.id.ad_star);
        ratingView = stars instanceof AdStarRatingView ? (AdStarRatingView) stars : null;
        ViewGroup container = view.findViewById(R.id.ad_image_container);
        // An imageLayout of 0 skips inflation, so the image view is then only found if the
        // container already holds one.
        if (container != null && imageLayout != 0) {
            LayoutInflater.from(view.getContext()).inflate(imageLayout, container, true);
        }
        View image = container != null ? container.findViewById(R.id.ad_image) : null;
        imageView = image instanceof AsyncImageView ? (AsyncImageView) image : null;
        if (imageView != null) {
            // The image view's drawables are produced through an adapter bound to this holder.
            imageView.setFactory(new AsyncDrawableAdapter(this));
        }
    }

    public void bindSource(ExpiringItem item) {
        if (sourceView != null) {
            sourceView.setText(item.label);
        }
        if (sourceIcon != null && !TextUtils.isEmpty(item.smallImageUrl)) {
            // The source icon is requested square, iconSize on each side, and only when there is a
            // small image URL.
            sourceIcon.loadWithSize(item.smallImageUrl, iconSize, iconSize, 4096);
        }
    }

    public void bindImage(ExpiringItem item) {
        // Without a large image URL the image view keeps whatever it shows, and release clears it.
        if (imageView != null && !TextUtils.isEmpty(item.largeImageUrl)) {
            imageView.loadImage(item.largeImageUrl, 4096, null);
        }
    }

    /** A given media view takes the image's place; a null rating hides the stars. */
    public void bindView(ExpiringItem item, AdStyle adStyle, View.OnClickListener clickListener, View mediaView, Double rating) {
        if (titleView != null) {
            titleView.setText(item.key);
        }
        if (bodyView != null) {
            bodyView.setText(item.subject);
        }
        if (actionText != null) {
            actionText.setText(item.source);
        }
        bindSource(item);
        if (mediaView != null) {
            ViewGroup container = rootView.findViewById(R.id.ad_image_container);
            // A media view that already has a parent is not added. This covers a view left here by
            // an earlier bind, and addView would throw for a child with a parent.
            if (container != null && mediaView.getParent() == null) {
                container.addView(mediaView);
            }
        } else {
            bindImage(item);
        }
        if (ratingView != null) {
            // A null rating hides the stars, and any rating shows them, so a reused holder does
            // not keep the previous ad's stars.
            ratingView.setVisibility(rating != null ? View.VISIBLE : View.GONE);
            if (rating != null) {
                ratingView.setRating(rating);
            }
        }
        // The card and its action button share one listener, so a tap on either is handled the
        // same way.
        cardView.setExtraClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
    }

    /** Hands the card to the ad's own SDK while it is shown. */
    public void registerView(ExpiringItem item) {
    }

    public void unregisterView(ExpiringItem item) {
    }

    @Override
    public void onShown(ExpiringItem item) {
        registerView(item);
    }

    @Override
    public void onHidden(ExpiringItem item) {
        unregisterView(item);
    }

    @Override
    public void release() {
        // Listeners are cleared first so a recycled card cannot fire the old ad's click handler.
        cardView.setExtraClickListener(null);
        actionButton.setOnClickListener(null);
        if (imageView != null) {
            imageView.clearImage();
        }
        if (sourceIcon != null) {
            sourceIcon.clearImage();
        }
        super.release();
    }
}
