/*
 * Base RecyclerView holder that gives each item view a themed background when it is created and
 * keeps the bound DownloadItem2. onBind does nothing here.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public DownloadItem2 item;

    public SuggestionViewHolder(View view) {
        super(view);
        view.setBackground(ThemeBackgrounds.create(view.getContext()));
    }

    public void onBind(DownloadItem2 downloadItem, DownloadItem2 otherItem) {
    }

    public void setItem(DownloadItem2 downloadItem) {
        this.item = downloadItem;
    }
}
