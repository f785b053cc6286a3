/*
 * Binds one sign-in provider to a row whose root view is itself a TextView. bind sets the text, a
 * start-side icon and a background tint from the provider's resource ids, and installs a click
 * handler that forwards the provider to the inherited listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * One sign-in provider's button in the account picker: the provider's name, its icon and colour.
 * A tap hands the provider to the listener.
 */
public class AccountItemViewHolder extends AccountAdapter.AccountViewHolder {
    public final TextView button;

    public AccountItemViewHolder(View itemView) {
        super(itemView);
        // The cast holds only when the row's root view is a TextView; any other view throws
        // ClassCastException here.
        this.button = (TextView) itemView;
    }

    @Override
    public void bind(final SyncProviderManager.SyncProvider provider) {
        Context context = itemView.getContext();
        button.setText(provider.titleRes);
        // Relative placement puts the icon at the start edge, which is the left in left-to-right
        // layouts and the right in right-to-left ones.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                GlyphDrawableLoader.getGlyphDrawable(context, provider.iconRes), null, null, null);
        ViewCompat.setBackgroundTintList(itemView,
                ColorStateList.valueOf(ContextCompat.getColor(context, provider.colorRes)));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited listener is read when the tap happens, not at bind time, so a
                // listener set after bind still gets taps; with none set, a tap does nothing.
                if (listener != null) {
                    listener.onAccountSelected(provider);
                }
            }
        });
    }
}
