/*
 * Clickable text span that hands clicks to an ad card and draws without an underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    public final BaseAdCard linkCallback;

    public LinkSpan(BaseAdCard linkCallback) {
        this.linkCallback = linkCallback;
    }

    @Override
    public void onClick(View widget) {
        // The card handles the click before its click tracker fires.
        linkCallback.handleClick();
        linkCallback.clickTracker.trackClickEvents();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Since super isn't called, the default link color isn't applied either, so the text keeps
        // its own color.
        ds.setUnderlineText(false);
    }
}
