/*
 * Binds a list row that shows a loading spinner. CREATOR inflates the row layout. The constructor
 * keeps the spinner's arc color in step with the theme accent through a theme listener, then sets
 * its initial display state.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.PullSpinner;
import com.opera.mini.pro.R;

public class DiscoverSpinnerHolder extends ListDividerDecoration<String> {

    public static final BindableViewHolder.ViewHolderFactory<DiscoverSpinnerHolder> CREATOR = (inflater, parent) ->
            new DiscoverSpinnerHolder(inflater.inflate(R.layout.discover_spinner, parent, false));

    public DiscoverSpinnerHolder(View itemView) {
        super(itemView, 0, 0);

        final PullSpinner spinner = (PullSpinner) itemView.findViewById(R.id.spinner);
        OperaThemeManager.setThemeListener(spinner, new OperaThemeManager.ViewThemeListener(spinner) {
            @Override
            public void onDarkThemeChanged(boolean darkTheme) {
            }

            @Override
            public void applyTheme(View view) {
                // The accent is read each time the theme is applied, so the arc follows later
                // theme changes, not just the one at creation.
                spinner.setArcColor(OperaThemeManager.accentColor);
            }
        });

        spinner.showStatic(false);
        spinner.transitionTo(2);
    }
}
