/*
 * Single-choice survey ad: each option becomes a radio button that stores its index in the shared
 * callback, enables submit and reports a click. Restoring re-checks the saved choice while nothing
 * has been submitted, and submitting sends that one index as the answer.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.Collections;

public class SurveySingleChoiceView extends AdItemBase {

	public final SparseArray<RadioButton> choiceViews;

	public SurveySingleChoiceView(Context context, AdData adData, SurveyCard.AdCardCallback callback, ExtraClickCardView cardView, StylingTextView tipsView, ExtraClickButton submitButton) {
	super(context, adData, callback, cardView, tipsView, submitButton);
		// Capacity hint only; buttons are added as options are created, keyed by option index.
		this.choiceViews = new SparseArray<>(getOptionCount());
	}

	@Override
	public View createOptionView(final int opt, String title) {
		RadioButton r = (RadioButton) inflater.inflate(
			R.layout.ad_adx_new_creative_survey_single, 
			this.optionsContainer, 
			false);
		r.setText(title);
		r.setOnClickListener(v -> {
			this.callback.selectedIndex = opt;
			this.updateSubmitState(true);
			clickReporter.reportClick(ElementType2.SURVEY_CHOICES);
		});
		this.choiceViews.put(opt, r);
		return r;
	}

	@Override
	public void restoreSelection() {
		if (this.callback.submitted) {
			return;
		}
		if (this.callback.selectedIndex < 0) {
			return;
		}
		// An index at or above the button count is ignored; e.g. with three options a saved 3 is
		// skipped.
		if (this.callback.selectedIndex >= this.choiceViews.size()) {
			return;
		}
		this.choiceViews.get(this.callback.selectedIndex).setChecked(true);
		// Restoring passes false where a click passes true.
		this.updateSubmitState(false);
	}

	@Override
	public void showTips() {
		this.tipsView.setText(context.getString(R.string.adx_one_option_tips));
	}

	@Override
	public void onSubmit() {
		super.onSubmit();
		submitAnswer(SurveyAnswer.Type.SINGLE, Collections.singletonList(this.callback.selectedIndex));
	}
}
