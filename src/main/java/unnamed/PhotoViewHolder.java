/*
 * Binds a photo item in a file list, showing a square thumbnail and a selection indicator. setItem
 * loads the thumbnail at the fixed size and sets the indicator and scale directly from the
 * selected flag. onBind animates between the two looks when the flag changes. Clicks and long
 * clicks read the holder's current item at the moment they fire and forward it to the listener,
 * which must be a FilesAdapter.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

public class PhotoViewHolder extends SuggestionViewHolder {

    public final Listener listener;
    public int size;

    public AsyncImageView thumb;
    public StylingImageView indicator;
    public ValueAnimator animator;

    public PhotoViewHolder(View view, int size, Drawable drawable, Listener listener) {
        super(view);
        thumb = view.findViewById(R.id.file_media_photo_thumb);
        indicator = view.findViewById(R.id.file_media_photo_indicator);
        this.size = size;
        this.listener = listener;
        this.indicator.setImageDrawable(drawable);
    }

    @Override
    public void onBind(DownloadItem2 oldItem, DownloadItem2 newItem) {
        final boolean isSelected = newItem.selected;

        // Only a change in the selected flag starts an animation, and any running animator is
        // cancelled first so two animators never drive the scale at once.
        if (oldItem.selected != newItem.selected) {
            if (animator != null) {
                animator.cancel();
            }
            // Selecting shrinks the thumbnail from 1 to 0.75 over 250 ms, and deselecting grows it
            // back.
            animator = ValueAnimator.ofFloat(
                    isSelected ? 1f : 0.75f, isSelected ? 0.75f : 1f);
            animator.addUpdateListener(valueAnimator -> {
                float scale = (float) valueAnimator.getAnimatedValue();
                thumb.setScaleX(scale);
                thumb.setScaleY(scale);
            });
            // The indicator switches at once; it is not animated.
            indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            animator.setDuration(250);
            animator.start();
        }
    }

    @Override
    public void setItem(DownloadItem2 item) {
        this.item = item;
        UriBackedItem uri = (UriBackedItem) item.state;
        thumb.loadWithSize(uri.name, size, size, 10);

        int visibility = item.selected ? View.VISIBLE : View.GONE;
        float scale = item.selected ? 0.75f : 1f;
        indicator.setVisibility(visibility);
        thumb.setScaleX(scale);
        thumb.setScaleY(scale);

        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnLongClickListener(v -> {
            DownloadItem2 current = this.item;
            // With no item bound, the long click is not consumed.
            if (current == null) {
                return false;
            }
            ((FilesAdapter) listener).onItemLongClick(current, v);
            return true;
        });
    }

    public void onItemClick(View view) {
        DownloadItem2 item = this.item;
        if (item == null) {
            return;
        }

        ((FilesAdapter) listener).onItemClicked(item);
    }

    public interface Listener {}
}
