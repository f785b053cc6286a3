/*
 * Event recording a simple user interaction, identified by an ObjectFieldSlot value and tagged
 * with the render profile.
 */
package com.opera.android.downloads.media;

import com.opera.android.browser.Browser;

import unnamed.BrowserHolder;
import unnamed.ObjectFieldSlot;

public class MediaDownloadStats$SimpleInteractionEvent extends BrowserHolder {
    final public ObjectFieldSlot interaction;

    public MediaDownloadStats$SimpleInteractionEvent(Browser.RenderProfile renderProfile, ObjectFieldSlot interaction) {
        super(renderProfile);

        this.interaction = interaction;
    }
}
