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
}
