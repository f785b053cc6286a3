/*
 * Fills the views of one ad from an AdViewHolder3: body text, call-to-action button, headline
 * source text, source icon, title and star rating. Each setter gets its view from the holder and
 * skips the work when that view is null, except setCallToAction, which uses the button directly.
 * setSourceText reads the current visibility of the icon and rating views, so its result depends
 * on whether setIconUrl and setRating have run before it. The icon size is read from resources
 * once and reused for every icon load.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.ads.AdStarRatingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;

public class AdViewBinder {
    public final AdViewHolder3 holder;
    public final int iconSize;

    public AdViewBinder(AdViewHolder3 holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        this.holder = holder;
        // Pixel size used as both the width and the height of each requested source icon.
        this.iconSize = holder.getAdResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
    }

    public void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "summary");
        TextView bodyText = holder.getBodyTextView();
        if (bodyText != null) {

            bodyText.setText(summary);
        }
    }

    public void setCallToAction(String callToActionText, View.OnClickListener buttonClickListener) {
        Intrinsics.checkNotNullParameter(callToActionText, "callToActionText");
        // Unlike the other setters, there is no null check here, so the holder must supply a
        // button.
        TextView call = this.holder.getCallToActionButton();
        call.setText(callToActionText);
        // A null listener leaves any listener set earlier in place.
        if (buttonClickListener != null) {
            call.setOnClickListener(buttonClickListener);
        }

    }

    public void setSourceText(String sourceText) {
        TextView headline_textView = this.holder.getHeadlineTextView();
        if (headline_textView != null) {
            ImageView iv = this.holder.getSourceImageView();
            // The carousel source text appearance is applied only when neither the icon nor the
            // star rating is showing. A view the holder lacks counts as not showing.
            if (iv == null || iv.getVisibility() != View.VISIBLE) {
                FrameLayout rating = this.holder.getStarRatingView();
                if (rating == null || rating.getVisibility() != View.VISIBLE) {
                    AppUtils2.setTextAppearanceCompat(headline_textView, R.style.TextAppearance_Article_CarouselAdSource);
                }
            }
            // A null sourceText keeps the current text, but the style above may still have
            // changed.
            if (sourceText != null) {
                headline_textView.setText(sourceText);
            }
        }
    }

    public void setIconUrl(String iconUrl, boolean iconVisible) {
        ExtraClickImageView iv = holder.getSourceImageView();
        if (iv != null) {
            // Visibility follows iconVisible even when no URL is given.
            iv.setVisibility(!iconVisible ? View.GONE : View.VISIBLE);
            // A null or empty URL starts no load, so any image already shown stays.
            if (!TextUtils.isEmpty(iconUrl)) {
                iv.listener = null;
                iv.loadWithSize(iconUrl, this.iconSize, this.iconSize, 4096);
            }
        }
    }

    public void setTitle(String title) {
        TextView title_textView = holder.getSourceTextView();
        if (title_textView != null) {
            // A null title is shown as empty text.
            title_textView.setText(title == null ? "" : title);
        }
    }

    public void setRating(Double rating) {
        AdStarRatingView starRatingView = this.holder.getStarRatingView();
        if (starRatingView != null) {
            // A null rating hides the view and leaves its previous rating value untouched.
            starRatingView.setVisibility(rating != null ? View.VISIBLE : View.GONE);
            if (rating != null) {
                starRatingView.setRating(rating);
            }
        }
    }

    public void cancelImageLoad() {
        AsyncImageView iv = this.holder.getSourceImageView();
        if (iv != null) {
            // Clears whatever image the source icon view holds. Nothing happens when the holder
            // has no such view.
            iv.clearImage();
        }

    }
}
