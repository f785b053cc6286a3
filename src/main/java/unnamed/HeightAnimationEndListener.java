package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.opera.android.browser.dialog.SecurityWarningSheet;

/**
 * Ends the expand or collapse of the certificate details of a security warning sheet: expanded
 * details take their natural height again, collapsed ones are hidden with their shadow. The sheet
 * can then toggle again.
 */
public class HeightAnimationEndListener extends AnimatorListenerAdapter {
    public final SecurityWarningSheet sheet;
    public final LinearLayout.LayoutParams params;
    public final View view;
    public final boolean expanded;
    public final View shadow;

    public HeightAnimationEndListener(SecurityWarningSheet sheet, LinearLayout.LayoutParams params, View view,
            boolean expanded, View shadow) {
        this.sheet = sheet;
        this.params = params;
        this.view = view;
        this.expanded = expanded;
        this.shadow = shadow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (expanded) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        } else {
            view.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
        }
        sheet.animator = null;
    }
}
