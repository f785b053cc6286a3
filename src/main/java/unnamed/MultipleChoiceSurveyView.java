/*
 * A survey ad card in which any number of choices can be checked. Each choice is a check box
 * inflated and stored under its index. A click adds the index to, or removes it from, the
 * callback's selected set and reports a SURVEY_CHOICES event. restoreSelection re-checks the saved
 * choices when the card is bound again. hideIfNothingSelected animates the question view away and
 * shows the result view once no box is checked.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;

public class MultipleChoiceSurveyView extends AdItemBase {

    /**
     * Keyed by choice index; sized from getChoiceCount() while the field is initialized, which
     * happens after the superclass constructor has run.
     */
    public final SparseArray<CheckBox> checkBoxes = new SparseArray<>(getChoiceCount());

    public MultipleChoiceSurveyView(Context context, AdData ad,
                                    MediaBinder.AdCardCallback callback, ExtraClickCardView cardView,
                                    StylingTextView adVideoNameView, ExtraClickButton callToActionView) {
        super(context,  ad, callback, cardView, adVideoNameView, callToActionView);
    }

    @Override
    public View createChoiceView(final int index, String choice) {

        // Inflated against the parent for layout params but not attached to it; the caller adds
        // the returned view.
        final CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.ad_adx_new_creative_survey_multiple, parent, false);

        checkBoxes.put(index, checkBox);
        checkBox.setText(choice);
        checkBox.setOnClickListener(new View.OnClickListener() {
           public final void onClick(View it) {
              // When the hide animation starts, the submit state is not updated.
              if (!hideIfNothingSelected()) {
                 updateSubmitState(true);
              }

              // The check state at click time decides the change; the selected set lives on the
              // callback, so it outlasts this view and feeds restoreSelection.
              if (checkBox.isChecked()) {
                 callback.selected.add(Integer.valueOf(index));
              } else {
                 callback.selected.remove(Integer.valueOf(index));
              }

              // Every click is tracked, whether it checks or unchecks.
              adTracker.track(ElementType2.SURVEY_CHOICES);
           }
        });
        return checkBox;
    }

    @Override
    public void restoreSelection() {
        // Nothing is restored once the callback is closed or when nothing was selected.
        if (!callback.closed) {
            if (!callback.selected.isEmpty()) {
                // Restores only if every saved index is below the number of check boxes; for
                // example, with 3 boxes a saved index of 3 skips the whole restore instead of
                // looking up a missing box.
                if (!(((ArrayList) AppUtils.filterList(callback.selected,
                        index -> index.intValue() >= checkBoxes.size())).size() > 0)) {
                    for (Integer selectedIndex : callback.selected) {
                        checkBoxes.get(selectedIndex).setChecked(true);
                    }

                    // Passes false here, while the click path passes true.
                    updateSubmitState(false);
                }
            }
        }
    }

    @Override
    public void updateTips() {
         tipView.setText(context.getString(R.string.adx_one_or_several_options_tips));
    }

    @Override
    public void bindContent() {
        super.bindContent();
        applySelection(SurveyCreative.ChoiceType.MULTIPLE, callback.selected);
    }

    /**
     * Hides the question view if no check box is checked.
     * @return true if the hide animation was started, else false.
     */
    public final boolean hideIfNothingSelected() {
        // Looks up keys 0 to size−1, which match the indexes given to createChoiceView.
        for (int i = 0; i < this.checkBoxes.size(); i++) {
            if (this.checkBoxes.get(i).isChecked()) {
                return false;
            }
        }

        // The animation is not started again when the result is already visible or while a hide
        // animation is running.
        if (this.resultView.getVisibility() == View.VISIBLE) {
            return false;
        } else if (this.animating) {
            return false;
        } else {
            // Setting the listener on each call replaces the one set before.
            this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    // Set when the animation starts, so clicks during the animation return false
                    // at the animating check.
                    animating = true;
                }

                public void onAnimationEnd(Animation animation) {
                	MultipleChoiceSurveyView.this.animating = false;
                   // Views are swapped only when the animation ends, so the question stays visible
                   // while it animates out.
                   questionView.setVisibility(View.GONE);
                   resultView.setVisibility(View.VISIBLE);
                }
            });
            this.questionView.startAnimation(this.hideAnimation);

            return true;
        }
    }
}
