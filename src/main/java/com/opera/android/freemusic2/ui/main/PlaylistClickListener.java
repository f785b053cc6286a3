/*
 * Click listener for one playlist card; a click hands that playlist to the controller's playlist
 * callback, which is fixed when the controller is constructed.
 */
package com.opera.android.freemusic2.ui.main;

import android.view.View;

import com.opera.android.freemusic2.model.Playlist;

import java.util.List;

public final class PlaylistClickListener implements View.OnClickListener {
    public final Playlist playlist;
    public final FreeMusicEpoxyController controller;

    public PlaylistClickListener(Playlist playlist, List<Playlist> list, FreeMusicEpoxyController controller) {
        this.playlist = playlist;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onPlaylistClickListener.invoke(this.playlist);
    }

}
