/*
 * Footer row for a list that shows a themed spinner while more items load.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.mini.pro.R;

/**
 * This creates the footer within the RecyclerView,
 * showing a spinner while more items are loaded.
 */
public class LoadMoreViewHolder extends ListDividerDecoration<VideoInfo> {

    /**
     * Inflates the load-more layout with attachToRoot false, leaving attachment to the list
     * itself.
     */
    public static final BindableViewHolder.ViewHolderFactory<LoadMoreViewHolder> FACTORY =
            (inflater, parent) ->
                    new LoadMoreViewHolder(
                            inflater.inflate(R.layout.social_holder_load_more, parent, false));

    public LoadMoreViewHolder(View rootView) {
        super(rootView, 0, 0);
        PullSpinner spinnerView = (PullSpinner) rootView.findViewById(R.id.spinner);

        // Keeps the spinner arc in the current accent color each time the theme is applied;
        // dark-theme changes need no extra work.
        OperaThemeManager.setThemeListener(spinnerView , new OperaThemeManager.ViewThemeListener(spinnerView ) {
            @Override public void applyTheme(View v) {
                spinnerView.setArcColor(OperaThemeManager.accentColor);
            }
            @Override public void onDarkThemeChanged(boolean transaction) {
            }
        });
        // Puts the spinner into its non-static mode and state 2 as soon as the holder is created,
        // before any binding.
        spinnerView .showStatic(false);
        spinnerView .transitionTo(2);
    }
}
