/*
 * On any click, calls performClick on the clicked view's descendant with id check_box, so clicking
 * the whole row acts like clicking its box; the constructor argument is not kept.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

public class CheckBoxClickListener implements View.OnClickListener {

    public CheckBoxClickListener(FeedbackReasonFragment feedbackReasonFragment) {
    }

    @Override
    public void onClick(View view) {
        view.findViewById(R.id.check_box).performClick();
    }
}
