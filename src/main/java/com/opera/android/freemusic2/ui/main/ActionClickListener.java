/*
 * Shared click listener for the main feed's fixed actions, chosen by an integer code. Each click
 * reads the controller's country at click time, so it sees the value from the latest setData
 * rather than the value when the listener was made.
 */
package com.opera.android.freemusic2.ui.main;

import android.view.View;

import unnamed.Country;
import kotlin.Unit;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object controller;

    public ActionClickListener(int action, Object controller) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 runs the show-more callback, 1 navigates to country selection, 2 runs the top
        // banner and 3 the bottom banner; any other code throws a NullPointerException.
        int i = this.action;
        // Every code does nothing while country is null, and code 1 only checks it and passes no
        // argument. The controller is cast on each use, so a non-controller object throws
        // ClassCastException.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Country country = ((FreeMusicEpoxyController) this.controller).country;
                        if (country != null) {
                            Unit unit = ((FreeMusicEpoxyController) this.controller).onBottomBannerClickListener.invoke(country);
                        }
                    } else {
                        throw null;
                    }
                } else {
                    Country country = ((FreeMusicEpoxyController) this.controller).country;
                    if (country != null) {
                        ((FreeMusicEpoxyController) this.controller).onTopBannerClickListener.invoke(country);
                    }
                }
            } else if (((FreeMusicEpoxyController) this.controller).country != null) {
                ((FreeMusicEpoxyController) this.controller).onNavigateToCountrySelectionView.invoke();
            }
        } else {
            Country country = ((FreeMusicEpoxyController) this.controller).country;
            if (country != null) {
                Unit unit = ((FreeMusicEpoxyController) this.controller).onShowMoreClickListener.invoke(country);
            }
        }
    }

}
