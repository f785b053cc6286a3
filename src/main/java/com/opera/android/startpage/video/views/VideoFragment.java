package com.opera.android.startpage.video.views;

import android.content.Context;

import unnamed.BaseFragment;
import unnamed.EventBus;

/**
 * Base of the full-page video fragments. Attach and detach are announced on the event bus, so the
 * status bar can follow a video page while it is shown.
 */
public abstract class VideoFragment extends BaseFragment {

    /** Told about the video page opened for a feed item. */
    public interface Callback {
    }

    public static class OnAttachStateChangedEvent {
        public final boolean attached;
        public final Object source;

        public OnAttachStateChangedEvent(boolean attached, Object source) {
            this.attached = attached;
            this.source = source;
        }
    }

    public Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.post(new OnAttachStateChangedEvent(true, this));
    }

    @Override
    public void onDetach() {
        EventBus.post(new OnAttachStateChangedEvent(false, this));
        super.onDetach();
    }
}
