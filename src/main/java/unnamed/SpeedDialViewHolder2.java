/*
 * Base view holder for a speed-dial tile: it inflates the shared favorite card layout, finds the
 * card, title and outline views, and sets the card elevation from resources. Subclasses place an
 * icon through addIconView and derive the label with getDisplayTitle.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.opera.mini.pro.R;

public abstract class SpeedDialViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super returns, so itemView is already the inflated layout when
     * these lookups execute.
     */
    public final CardView cardView = ((CardView) this.itemView.findViewById(R.id.sd_card_view));
    public final Resources resources;
    public final TextView titleView = ((TextView) this.itemView.findViewById(R.id.sd_text_view));
    public final View outlineView = this.itemView.findViewById(R.id.sd_outline);

    public SpeedDialViewHolder2(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_favorite_base, parent, false));
        Resources resources2 = context.getResources();
        this.resources = resources2;
        this.cardView.setCardElevation(resources2.getDimension(R.dimen.speed_dial_card_elevation));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Older platforms need an explicit content padding on the card
            int padding = this.resources.getDimensionPixelSize(R.dimen.speed_dial_content_padding_fix);
            this.cardView.setContentPadding(padding, padding, padding, padding);
        }
    }

    public final void addIconView(View view) {
        // Square icon sized speed_dial_icon_size on each side; gravity 17 is Gravity.CENTER,
        // centring it inside the card.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size), this.resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size), 17);
        this.cardView.addView(view, lp);
    }

    public final String getDisplayTitle(FavoriteItem favorite2) {
        String displayTitle;
        // A live favorite shows its title, falling back to the URL's host name when the title is
        // blank, meaning empty or only whitespace.
        if (favorite2.isAlive()) {
            String title = favorite2.getTitle();
            if (StringsKt.isBlank(title)) {
                displayTitle = UrlUtils.getHostName(favorite2.getUrl());
            } else {
                displayTitle = favorite2.getTitle();
            }
        } else {
            // A favorite that is no longer alive gets an empty title, and a snapshot of it is
            // passed to CrashReporter with sampling factor 0.1.
            CrashReporter.reportWithSampling(new FavoriteTitleTask(MiscUtils.buildFavoriteSnapshot(favorite2)), 0.1f);
            displayTitle = "";
        }
        return displayTitle;
    }
}
