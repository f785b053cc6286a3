package com.opera.android.startpage.video.views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The video theater's list: the opened video, its publisher and the related videos. */
public class VideoTheaterRecyclerView extends RecyclerView {

    /** Told about the theater's list. */
    public interface Listener {
    }

    public Listener listener;

    public VideoTheaterRecyclerView(Context context) {
        super(context);
    }
}
