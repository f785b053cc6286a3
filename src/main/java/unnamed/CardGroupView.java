/*
 * A creative view whose click view is a full-width horizontal LinearLayout; releasing views
 * empties that row, and the view reports no media.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** Creative view of the card-group format: a horizontal row the cards are added to. */
public class CardGroupView extends UrlCallbacks implements NoClickView {
    public LinearLayout cards;

    public CardGroupView(Context context) {
        super(context);
    }

    @Override
    public View createClickView() {
        // Cards exists only after this call, so releaseViews requires createClickView to have run
        // first.
        cards = new LinearLayout(getContext());
        cards.setOrientation(LinearLayout.HORIZONTAL);
        addView(cards, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return cards;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void releaseViews() {
        cards.removeAllViews();
    }

    @Override
    public boolean hasMedia() {
        return false;
    }
}
