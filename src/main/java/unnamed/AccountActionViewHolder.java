/*
 * Binds one sync provider to an account-list row: it sets the title text, tints the glyph icon and
 * raised button with the provider's color, and routes clicks to the adapter's current listener.
 * The constructor caches the context and title view, so bind can run again each time the holder is
 * reused. Label and badge text are grey on a light provider color and white on a dark one, so they
 * stay readable on the button.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.mini.pro.R;
import com.opera.android.custom_views.StylingTextView;
import androidx.core.content.ContextCompat;

public class AccountActionViewHolder extends AccountAdapter.AccountViewHolder {

    public final Context context;
    public final StylingTextView titleView;

    public AccountActionViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.titleView = (StylingTextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(SyncProviderManager.SyncProvider provider) {
        titleView.setText(context.getResources().getString(provider.titleRes));
        int color = ContextCompat.getColor(context, provider.colorRes);
        int colorOnSurface = ContextCompat.getColor(context, AppUtils.isLightColor(color)
                ? com.opera.mini.pro.R.color.grey600
                : com.opera.mini.pro.R.color.white);

        // mutate() gives this row its own drawable state, so setting the badge text color does not
        // change other users of the same glyph.
        Drawable icon = GlyphDrawableLoader
                .loadGlyphDrawable(context, provider.iconRes).mutate();
        if (icon instanceof TextBadgeDrawable) {
            ((TextBadgeDrawable) icon).setTextColor(colorOnSurface);
        }
        int side = context.getResources().getDimensionPixelSize(com.opera.mini.pro.R.dimen.account_icon_side);
        icon.setBounds(0, 0, side, side);
        titleView.setStartEndDrawables(icon, null, true);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not at bind time, so a listener set
                // later is used; while it is null, clicks do nothing.
                AccountAdapter.AccountListener current = listener;
                if (current != null) current.onAccountSelected(provider);
            }
        });
        AppUtils.applyRaisedButtonStyle(titleView, color);
        titleView.setTextColor(colorOnSurface);
    }
}
