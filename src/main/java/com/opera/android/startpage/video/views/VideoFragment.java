package com.opera.android.startpage.video.views;

import android.content.Context;

import com.opera.android.OperaMainActivity;

import unnamed.BaseFragment;
import unnamed.EventBus;
import unnamed.FullscreenController;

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
    /** Whether the page's video fills the screen. */
    public boolean fullscreen;

    /** Takes the activity in or out of full screen, as fullscreen says. */
    public final void applyFullscreen() {
        FullscreenController controller = ((OperaMainActivity) getActivity()).fullscreenController;
        if (fullscreen) {
            controller.enterFullscreen();
        } else {
            controller.exitFullscreen();
        }
    }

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
