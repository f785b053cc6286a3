/*
 * Fills the hint bar's TextView with the localized tap-to-comment text, colouring the part inside
 * the <tap> tags with the theme accent colour.
 */
package unnamed;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

/**
 * ViewHolder for "Tap To Comment" hint bar
 */
public class TapToCommentHolder extends CommentAdapter {

    public TapToCommentHolder(View container) {
        super(container);

        TextView textView = container.findViewById(R.id.tap_to_comment);
        // The accent colour is read once, when the holder is created, so a later theme change does
        // not recolour this text.
        CharSequence tapToComment = AppUtils2.applySpanTags(
                container.getContext().getString(R.string.tap_to_comment),
                new TagSpan("<tap>", "</tap>", new ForegroundColorSpan(
                        OperaThemeManager.accentColor)));
        textView.setText(tapToComment);
    }
}
