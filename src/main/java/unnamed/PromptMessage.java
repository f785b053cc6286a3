/*
 * Holds the four immutable texts of one prompt; hasContent decides whether there is anything to
 * show, judging only the title and description.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The texts of the update prompt.
 */
public class PromptMessage {
    public final String title;
    public final String description;
    public final String okButtonText;
    public final String dismissButtonText;

    public PromptMessage(String title, String description, String okButtonText, String dismissButtonText) {
        this.title = title;
        this.description = description;
        this.okButtonText = okButtonText;
        this.dismissButtonText = dismissButtonText;
    }

    /**
     * True when the title or the description is non-null and non-empty; button texts alone, with
     * both of these null or empty, give false.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(description);
    }
}
