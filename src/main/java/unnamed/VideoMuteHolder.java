/*
 * Renders a sync provider as a fixed-size circular image button with the provider's color and
 * glyph, and reports clicks to the adapter's listener. The item view must be a CircleImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.CircleImageView;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class VideoMuteHolder extends AccountAdapter.AccountViewHolder
{
    public final Context context;
    public final LinearLayout.LayoutParams buttonLayoutParams;

    public VideoMuteHolder(View itemView)
    {
        super(itemView);
        context = itemView.getContext();

        // The size is read once per holder, and one LayoutParams object is reused on every bind.
        int size = context.getResources().getDimensionPixelSize(
                R.dimen.account_comment_button_size);
        buttonLayoutParams = new LinearLayout.LayoutParams(size, size);
    }

    @Override
    public void bind(SyncProviderManager.SyncProvider item)
    {
        int background = ContextCompat.getColor(context, item.colorRes);
        // mutate keeps changes to this icon from reaching other drawables that share its state.
        Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(context, item.iconRes).mutate();
        itemView.setLayoutParams(buttonLayoutParams);
        ((CircleImageView) (itemView)).setImageDrawable(icon);
        itemView.setBackgroundColor(background);
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is read when the click happens, so one set after bind still gets
                // the event.
                if (listener != null) {
                    listener.onAccountSelected(item);
                }
            }
        });
    }
}
