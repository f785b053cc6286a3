/*
 * Shows a survey ad one question at a time and builds radio or checkbox views from the current
 * question's type. Selections are stored in the callback (selectedIndex for single choice,
 * selected for multiple). The callback also holds the question position, page number and saved
 * answers JSON, so restoreState can rebuild the card. Picking an option reveals the submit area
 * and sets the button to "next", which saves the answer and shows the following question, or to
 * "submit" on the last page, which saves and uploads every answer. saveAnswer must run before
 * moving on because it clears the per-question selections and view maps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickCardView;
import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyQuestionCard extends BaseAdCard {

    public SurveyQuestion currentQuestion;// 当前问题
    /**
     * Field initializers run after the base constructor returns, so adData is already set here.
     */
    public final List<SurveyQuestion> questions = adData.nativeMedia; // 所有问题
    /**
     * Keyed by choice index, filled by createChoiceView and emptied by saveAnswer.
     */
    public final SparseArray<RadioButton> radioButtons = new SparseArray<>(); // 单选列表
    public final SparseArray<CheckBox> checkBoxes = new SparseArray<>(); // 多选列表
    /**
     * Gets one object per answered question, in the order saved, and is uploaded under "respInfo".
     */
    public final JSONArray answers;

    /**
     * Stays 0 when there are no questions.
     */
    public int questionCount;

    public final Animation slideOutAnimation;
    /**
     * True while the slide-out runs, so refreshAfterChoice does not start the animation a second
     * time.
     */
    public boolean isAnimating;

    public SurveyQuestionCard(Context context, AdData adData, MediaBinder.AdCardCallback callback,
            ExtraClickCardView contentView, StylingTextView titleText,
            ExtraClickButton submitButton) {
        super(context, adData, callback, contentView, titleText, submitButton);

        if (questions != null) {
            questionCount = questions.size();
        }

        if (questions != null && !questions.isEmpty()) {
            // Starts at the callback's stored position rather than at 0.
            currentQuestion = questions.get(this.callback.questionPosition);
        }

        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_down);
        answers = new JSONArray();
    }

    @Override
    public View createChoiceView(final int i, String choice) {
        // With no question, a blank view keeps the caller's layout loop working.
        if (currentQuestion == null) {
            return new StylingTextView(context, null);
        }

        StylingTextView textView;
        if (currentQuestion.type == SurveyQuestion.Type.SINGLE) {
            textView = (StylingTextView) inflater.inflate(R.layout.ad_adx_new_creative_survey_single, container, false);
            // The cast assumes the inflated layout's root is a RadioButton, and likewise a
            // CheckBox below.
            radioButtons.put(i, (RadioButton) textView);
        } else if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
            textView = (StylingTextView) inflater.inflate(R.layout.ad_adx_new_creative_survey_multiple, container, false);
            checkBoxes.put(i, (CheckBox) textView);
        } else {
            textView = new StylingTextView(context, null);
        }
        textView.setText(choice);
        textView.setOnClickListener(v -> {
            // The type is read when the click happens, using whichever question is current at that
            // moment.
            if (currentQuestion.type == SurveyQuestion.Type.SINGLE) {
                callback.selectedIndex = i;
            } else if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
                if (textView instanceof CheckBox) {
                    if((((CheckBox) textView).isChecked())) {
                        callback.selected.add(i);
                    } else {
                        // Removing by Integer value drops the index itself and not the element at
                        // position i.
                        callback.selected.remove(Integer.valueOf(i));
                    }
                }
            }

            refreshAfterChoice();

            adData.reportClick(ElementType2.SURVEY_CHOICES);
        });
        return textView;
    }

    @Override
    public void onLearnMoreClick() {
        adData.reportClick(ElementType2.SURVEY_LEARN_MORE_LINK);
    }

    @Override
    public void onViewWebsiteClick() {
        adData.reportClick(ElementType2.SURVEY_VIEW_WEBSITE_LINK);
    }

    @Override
    public int getChoiceCount() {
        if (currentQuestion != null && currentQuestion.choices != null && !currentQuestion.choices.isEmpty()) {
            return currentQuestion.choices.size();
        }
        return 0;
    }

    @Override
    public String getChoiceText(int i) {
        return currentQuestion != null && currentQuestion.choices != null && i < currentQuestion.choices.size() ? currentQuestion.choices.get(i) : "";
    }

    @Override
    public void restoreState() {
        if (callback.closed) {
            return;
        }

        // A page after the first means a later question, so the submit area is shown without
        // animation and that question's views are rebuilt.
        if (callback.pageNumber > 1) {
            showSubmitArea(false);
            showQuestion(callback.questionPosition);
        }

        boolean saved = false;
        if (currentQuestion != null) {
            if (currentQuestion.type == SurveyQuestion.Type.SINGLE) {
                // The index is restored only if a button exists for it; with three buttons,
                // indexes 0 to 2 qualify.
                if (callback.selectedIndex >= 0 && callback.selectedIndex < radioButtons.size()) {
                    radioButtons.get(callback.selectedIndex).setChecked(true);
                    saved = true;
                }
            } else if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
                if (!callback.selected.isEmpty()
                        && AppUtils.filterList(callback.selected, index -> index >= checkBoxes.size()).size() <= 0) {
                    saved = true;
                    for (int index : callback.selected) {
                        checkBoxes.get(index).setChecked(true);
                    }
                }
            }
        }

        if (saved) {
            updateNextButton();

            showSubmitArea(false);

            updateSubmitButton();
        }

        if (!TextUtils.isEmpty(callback.savedAnswers)) {
            try {
                // Saved answers are copied back into answers position by position; malformed JSON
                // is ignored and answers is left unchanged.
                JSONArray array = new JSONArray(callback.savedAnswers);
                for (int i = 0; i < array.length(); ++i) {
                    answers.put(i, array.get(i));
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void updateTexts() {
        if (currentQuestion == null) {
            return;
        }

        if (currentQuestion.type == SurveyQuestion.Type.SINGLE) {
            statusText.setText(context.getString(R.string.adx_one_option_tips));
        } else if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
            statusText.setText(context.getString(R.string.adx_one_or_several_options_tips));
        }

        if (titleText != null) {
            titleText.setText(currentQuestion.text);
        }

        if (questions != null) {
            // With the US locale, page 2 of 5 reads as "2 <tips text> 5".
            pagingText.setText(String.format(Locale.US, "%d %s %d", callback.pageNumber, context.getString(R.string.adx_paging_tips), questionCount));
            pagingText.setVisibility(View.VISIBLE);
        }
    }

    public final void updateSubmitButton() {
        if (currentQuestion == null) {
            return;
        }

        boolean disabled = true;

        // Multiple choice enables the button once any checkbox is checked.
        if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
            for (int i = 0; i < checkBoxes.size(); ++i) {
                if (checkBoxes.get(i).isChecked()) {
                    disabled = false;
                    break;
                }
            }
        }

        // Single choice enables it once selectedIndex is no longer -1.
        if (currentQuestion.type == SurveyQuestion.Type.SINGLE && callback.selectedIndex != -1) {
            disabled = false;
        }

        if (disabled) {
            submitButton.setClickable(false);
            AppUtils.applyRaisedButtonStyle(submitButton, OperaThemeManager.tabOverlayColor);
        } else {
            submitButton.setClickable(true);
            AppUtils.applyRaisedButtonStyle(submitButton, OperaThemeManager.flatButtonColor);
        }
    }

    public void onSubmitClick(View view) {
        // The answer is saved first so the last question is included in the upload.
        saveAnswer();

        onSurveySubmitted();

        try {
            JSONObject uploadObject = new JSONObject();
            uploadObject.put("respInfo", answers);

            // The body is {"respInfo": [answers]}; if JSON building fails, the upload is skipped
            // but the click is still reported.
            adData.sendSurveyResponse(uploadObject.toString());
        } catch (JSONException ex) {
        }

        adData.reportClick(ElementType2.SURVEY_SUBMIT);
    }

    public final void updateNextButton() {
        // On the last page the button submits; with 5 questions that happens when pageNumber is 5.
        if (callback.pageNumber == questionCount) {
            submitButton.setText(R.string.rate_feedback_negative_submit);
            submitButton.setOnClickListener(this::onSubmitClick);

            updateSubmitButton();
        } else {
            submitButton.setText(R.string.adx_cta_next_question);
            submitButton.setOnClickListener(view -> {
                saveAnswer();

                adData.reportClick(ElementType2.SURVEY_NEXT_QUESTION);

                // Pre-increment makes index the new position, so the page and the question advance
                // together.
                int index = ++callback.questionPosition;
                callback.pageNumber += 1;

                showQuestion(index);
            });
        }
    }

    public final void saveAnswer() {
        if (currentQuestion == null) {
            return;
        }

        try {
            JSONObject finalObject = new JSONObject();
            JSONObject questionObject = new JSONObject();
            questionObject.put("qType", currentQuestion.type.code);
            // This is the position before the next-question handler increments it, so each answer
            // keeps its own index.
            questionObject.put("qIndex", callback.questionPosition);
            questionObject.put("qDesc", currentQuestion.text);
            JSONObject answerObject = new JSONObject();
            answerObject.put("question", questionObject);

            JSONArray choicesArray = new JSONArray();
            if (currentQuestion.choices != null) {
                if (currentQuestion.type == SurveyQuestion.Type.SINGLE) {
                    int index = callback.selectedIndex;
                    String text = currentQuestion.choices.get(callback.selectedIndex);

                    JSONObject choiceObject = new JSONObject();
                    choiceObject.put("cIndex", index);
                    choiceObject.put("cDesc", text);
                    choicesArray.put(choiceObject);
                } else if (currentQuestion.type == SurveyQuestion.Type.MULTIPLE) {
                    // Assumes checkbox keys run from 0 to size - 1, so a key is also the choice
                    // position.
                    for (int i = 0; i < checkBoxes.size(); ++i) {
                        if (checkBoxes.get(i).isChecked()) {
                            String text = currentQuestion.choices.get(i);

                            JSONObject choiceObject = new JSONObject();
                            choiceObject.put("cIndex", i);
                            choiceObject.put("cDesc", text);
                            choicesArray.put(choiceObject);
                        }
                    }
                }
            }

            finalObject.put("question", questionObject);
            finalObject.put("choices", choicesArray);

            answers.put(finalObject);
        } catch (JSONException e) {
        }

        // Clears per-question state so the next question starts with nothing selected, and keeps a
        // JSON copy for restoreState.
        callback.selectedIndex = -1;
        callback.savedAnswers = answers.toString();
        callback.selected.clear();
        radioButtons.clear();
        checkBoxes.clear();
    }

    public final void refreshAfterChoice() {
        // Before the last page, the button is rebuilt as "next" after each choice.
        if (questions != null && callback.pageNumber < questionCount) {
            updateNextButton();
        }

        updateSubmitButton();

        // The first choice reveals the submit area with an animation.
        if (submitButton.getVisibility() != View.VISIBLE && !isAnimating) {
            showSubmitArea(true);
        }
    }

    public final void showSubmitArea(boolean animated) {
        if (animated) {
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;

                    // The content is hidden only when the animation ends, so it stays visible
                    // while sliding out.
                    contentView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentView.startAnimation(slideOutAnimation);
        } else {
            contentView.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showQuestion(int i) {
        // An index past the end leaves the current question and views unchanged.
        if (questions != null && i < questions.size()) {
            currentQuestion = questions.get(i);
        } else {
            return;
        }

        // Old choice views are dropped, and createChoiceView fills the view maps again for the new
        // question.
        container.removeAllViews();
        if (getChoiceCount() > 0) {
            for (int j = 0; j < getChoiceCount(); ++j) {
                View subView = createChoiceView(j, getChoiceText(j));
                container.addView(subView);
            }
        }
        updateTexts();
        updateNextButton();
        updateSubmitButton();
    }
}
