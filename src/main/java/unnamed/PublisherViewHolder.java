package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * Shows the publisher of a PublisherFollowWidget: its name and the reason it is suggested.
 */
public class PublisherViewHolder extends ViewHolderBase {
    public final TextView nameView;
    public final TextView reasonView;
    public final ImageView imageView;
    /** Told each time the logo's visibility is applied; delayed asks for a second pass once posted. */
    public LogoCallback callback;
    public boolean logoVisible;

    public PublisherViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.publisher_name);
        this.reasonView = (TextView) view.findViewById(R.id.publisher_reason);
        this.imageView = (ImageView) view.findViewById(R.id.publisher_logo);
    }

    @Override
    public void onItemBound(ListItem2 item) {
        CardInfo publisher = ((PublisherFollowWidget) item).publisher;
        nameView.setText(publisher.name);
        reasonView.setText(publisher.reason);
    }

    /** Shows the logo or hides it, as its image result says. */
    public void applyVisibility(Boolean visible) {
        logoVisible = visible;
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Applies the logo's last visibility again: the delayed pass that ImageVisibilityObserver posts. */
    public static void apply(PublisherViewHolder holder, boolean delayedPass) {
        holder.applyVisibility(holder.logoVisible);
        if (holder.callback != null) {
            holder.callback.onUpdate(holder);
        }
    }

    public abstract static class LogoCallback {
        public boolean delayed;

        public abstract void onUpdate(PublisherViewHolder holder);
    }
}
