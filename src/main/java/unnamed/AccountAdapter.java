/*
 * RecyclerView adapter that shows one inflated sync-account button per provider in an owned list.
 * setItems replaces the whole list and redraws every row. onCreateViewHolder hands off to
 * createViewHolderInternal, which inflates the layout and gives the new holder the adapter's
 * listener. onBindViewHolder passes the provider at each position to the holder's bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter that shows the sync account buttons.
 */
public class AccountAdapter extends RecyclerView.Adapter {
    public final List<SyncProviderManager.SyncProvider> items;
    public final Context context;
    public AccountAdapter.AccountListener listener;

    public AccountAdapter(Context context, AccountAdapter.AccountListener accountItemClicked) {
        this.items = new ArrayList<>();
        this.context = context;
        this.listener = accountItemClicked;
    }

    public AccountViewHolder createViewHolderInternal(ViewGroup parent,
                                                      int viewType) {
        View view = StringUtils.inflate(parent, R.layout.sync_account_button, parent, false);
        AccountAdapter.AccountViewHolder holder = new AccountItemViewHolder(view);
        // The listener is copied into each holder only when the holder is created, so assigning a
        // new adapter listener later does not reach holders that already exist; with no listener,
        // holders keep null.
        if (this.listener != null) {
            holder.listener = this.listener;
        }
        return holder;
    }

    /**
     * The list is copied, so later changes to the given collection do not show until setItems is
     * called again; an empty collection leaves the adapter with zero rows.
     */
    public void setItems(Collection<SyncProviderManager.SyncProvider> collection) {
        this.items.clear();
        this.items.addAll(collection);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AccountAdapter.AccountViewHolder) holder).bind(this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return this.createViewHolderInternal(parent, viewType);
    }

    public interface AccountListener {
        void onAccountSelected(SyncProviderManager.SyncProvider provider);
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public AccountAdapter.AccountListener listener;

        public AccountViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base bind is empty; the holders created here are AccountItemViewHolder instances, so
         * showing a provider depends on that class's bind.
         */
        public void bind(SyncProviderManager.SyncProvider provider) {
        }
    }
}
