/*
 * A clickable text span, coloured through its superclass, that posts a ShowEulaOperation or a
 * ShowPrivacyOperation on click, depending on its LinkType.
 */
package com.opera.android;

import android.view.View;

import unnamed.EventBus;
import unnamed.ViewUtils;

public class StartLinkSpan extends ViewUtils.HighlightClickableSpan {
    public final LinkType linkType;

    public StartLinkSpan(int textColor, int highlightColor, LinkType linkType) {
        super(textColor, highlightColor);
        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        // The switch matches ordinal positions, where 0 is EULA and 1 is PRIVACY. Reordering or
        // inserting LinkType constants would change which event fires.
        switch(this.linkType.ordinal()) {
            case 0:
                EventBus.dispatchEvent(new ShowEulaOperation());
                break;
            case 1:
                EventBus.dispatchEvent(new ShowPrivacyOperation());
        }

    }

    public static class ShowEulaOperation {
    }

    public static class ShowPrivacyOperation {
    }

    public enum LinkType {
        EULA,
        PRIVACY
    }
}
