/*
 * Click listener for one artist card; a click hands that artist to the controller's artist
 * callback, fixed when the controller was built.
 */
package com.opera.android.freemusic2.ui.main;

import android.view.View;

import java.util.List;

import unnamed.Artist;

public final class ArtistClickListener implements View.OnClickListener {
    public final Artist artist;
    public final FreeMusicEpoxyController controller;

    public ArtistClickListener(Artist artist, List<Artist> list, FreeMusicEpoxyController controller) {
        this.artist = artist;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onArtistClickListener.invoke(this.artist);
    }

}
