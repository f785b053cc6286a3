package unnamed;

import android.content.Context;

import com.opera.android.hints.view.PopupTextView;

/**
 * The bubble a hint shows: a popup whose content the hint inflates from its layout and anchors
 * to a view of the activity.
 */
public class HintPopupView extends PopupView {

    /** Whether the bubble is the adblock achievement's (the one hint made with true). */
    public final boolean achievement;

    /** The hint that shows the bubble; cleared when the hint is disposed. */
    public PopupTextView.PopupListener listener;

    public HintPopupView(Context context, boolean achievement) {
        super(context);
        this.achievement = achievement;
    }
}
