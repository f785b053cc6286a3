package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/**
 * View holder for an empty item view.
 */
public class EmptyHolder extends ListDividerDecoration<String> {

    /**
     * Both factories build the same holder type, each inflating its own empty layout.
     */
    public static final BindableViewHolder.ViewHolderFactory<EmptyHolder> SOCIAL_HOLDER_CREATOR =
            (inflater, parent) ->
                    new EmptyHolder(
                            inflater.inflate(R.layout.social_holder_empty, parent, false));

    public static final BindableViewHolder.ViewHolderFactory<EmptyHolder> CLIP_PROFILE_CREATOR =
            (inflater, parent) ->
                    new EmptyHolder(
                            inflater.inflate(R.layout.clip_profile_holder_empty, parent, false));

    /**
     * Constructs empty item view holder with specified view
     *
     * @param view View to display
     */
    public EmptyHolder(View view) {
        // Zero for both divider values, so the empty view gets no divider spacing.
        super(view, 0, 0);
    }
}
