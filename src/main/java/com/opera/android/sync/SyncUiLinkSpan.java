/*
 * Clickable text span for sync UI links. A click only dispatches a SyncUiLinkEvent carrying the
 * span's LinkType on the EventBus, so the listener for that event decides what log in, sign up or
 * terms of service does.
 */
package com.opera.android.sync;

import android.view.View;

import unnamed.EventBus;
import unnamed.ViewUtils;

public class SyncUiLinkSpan extends ViewUtils.HighlightClickableSpan {
    public enum LinkType {
        LOG_IN,
        SIGN_UP,
        TERMS_OF_SERVICE
    }

    public static class SyncUiLinkEvent {
        public final LinkType linkType;

        public SyncUiLinkEvent(LinkType linkType) {
            this.linkType = linkType;
        }
    }

    public final LinkType linkType;

    public SyncUiLinkSpan(int linkColor, int highlightedColor,
                          LinkType linkType) {
        super(linkColor, highlightedColor);

        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        EventBus.dispatchEvent(new SyncUiLinkEvent(linkType));
    }
}
