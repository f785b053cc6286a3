/*
 * Receives a Boolean visibility result, applies it to the view holder and then tells the holder's
 * callback about the update.
 */
package unnamed;

import android.widget.ImageView;

public class ImageVisibilityObserver implements ResultCallback {
    public final PublisherViewHolder target;
    
    public ImageVisibilityObserver(PublisherViewHolder target) {
        this.target = target;
    }
    
    @Override public void onResult(Object obj) {
        Boolean isImageVisible = (Boolean)obj;
        final PublisherViewHolder holder = target;
        
        // Once the holder's callback is null, nothing happens, not even applyVisibility.
        if (holder.callback == null) {
            return;
        }
        
        target.applyVisibility(isImageVisible);
        final ImageView imgView = target.imageView;
        
        // With a delayed callback a DelayedApply is also posted to the image view's queue, while
        // onUpdate below still runs at once.
        if (imgView != null && target.callback.delayed) {
            imgView.post(new DelayedApply(this));
        }
        
        target.callback.onUpdate(target);
    }
}
