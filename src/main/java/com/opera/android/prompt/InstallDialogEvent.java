package com.opera.android.prompt;

import android.graphics.drawable.Drawable;

/**
 * Asks for the install prompt over a downloaded apk: its texts, an optional header background
 * and the apk's path.
 */
public class InstallDialogEvent {

    public final String title;
    public final String description;
    public final String buttonText;
    public final Drawable headerBackground;
    public final String filePath;

    public InstallDialogEvent(String title, String description, String buttonText,
                              Drawable headerBackground, String filePath) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.headerBackground = headerBackground;
        this.filePath = filePath;
    }
}
