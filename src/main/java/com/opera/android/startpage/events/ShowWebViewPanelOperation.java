/*
 * Value-style event naming a URL and a WebViewPanel.PanelSize for the web panel to open. The
 * constructor rejects a null url through Intrinsics.checkNotNullParameter, while panelSize may be
 * null. equals, hashCode and toString all derive from the same two fields, so operations with
 * equal url and size compare equal and hash alike.
 */
package com.opera.android.startpage.events;

import com.opera.android.custom_views.sheet.WebViewPanel;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils;

/**
 * Event to open the in app browser (Opera's webview).
 *
 * @param url The content to be opened, accepts web URLs.
 * @param panelSize The web panel defines  it's height.
 */
public final class ShowWebViewPanelOperation {
    public final String url;
    public final WebViewPanel.PanelSize panelSize;

    public ShowWebViewPanelOperation(String url, WebViewPanel.PanelSize panelSize) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.panelSize = panelSize;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise both fields must match, and areEqual
        // treats two nulls as equal.
        if (this != obj) {
            if (!(obj instanceof ShowWebViewPanelOperation)) {
                return false;
            }

            ShowWebViewPanelOperation operation = (ShowWebViewPanelOperation) obj;
            if (!Intrinsics.areEqual(this.url, operation.url) ||
                    !Intrinsics.areEqual(this.panelSize, operation.panelSize)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        String currentUrl = this.url;
        // The url hash is multiplied by 31 and the size hash added, with a null field counting as
        // 0; a null panelSize therefore gives url.hashCode() * 31.
        int result = (currentUrl != null ? currentUrl.hashCode() : 0) * 31;
        WebViewPanel.PanelSize currentPanelSize = this.panelSize;
        return result + (currentPanelSize != null ? currentPanelSize.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Yields text such as ShowWebViewPanelOperation(url=..., panelSize=null).
        StringBuilder builder = StringUtils.newBuilder("ShowWebViewPanelOperation(url=");
        builder.append(this.url);
        builder.append(", panelSize=");
        builder.append(this.panelSize);
        builder.append(")");
        return builder.toString();
    }
}
