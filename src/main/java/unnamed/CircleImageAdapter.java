/*
 * Adapter subclass whose holders are VideoMuteHolder instances, each wrapping a fresh
 * CircleImageView built from the adapter's context. Both creation paths build the same holder and
 * pass on the adapter's listener when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.CircleImageView;

public class CircleImageAdapter extends AccountAdapter {
    public CircleImageAdapter(Context context, AccountAdapter.AccountListener accountListener) {
        super(context, accountListener);
    }

    @Override
    public AccountAdapter.AccountViewHolder createViewHolderInternal(ViewGroup viewGroup, int i) {
        VideoMuteHolder holder = new VideoMuteHolder(new CircleImageView(this.context, null));
        AccountAdapter.AccountListener accountListener = this.listener;
        // With no listener set, the holder's listener field is left at whatever value the holder
        // started with.
        if (accountListener != null) {
            holder.listener = accountListener;
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        VideoMuteHolder holder = new VideoMuteHolder(new CircleImageView(this.context, null));
        AccountAdapter.AccountListener accountListener = this.listener;
        if (accountListener != null) {
            holder.listener = accountListener;
        }
        return holder;
    }
}
