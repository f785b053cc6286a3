package unnamed;

import android.view.View;

/**
 * Holder of a message row (view type 0 of MessageAdapter); binding and clicks are MessageViewHolder's.
 */
public class MessageItemViewHolder extends MessageAdapter.MessageViewHolder {
    public MessageItemViewHolder(View v) {
        super(v);
    }
}
