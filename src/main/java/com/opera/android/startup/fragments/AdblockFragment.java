/*
 * Onboarding step that asks whether to turn on ad blocking and reports the answer in two ways: it
 * calls setAdblockEnabled on the host activity and posts an AdBlockOnBoardingShownEvent to the
 * EventBus. The enable button reports true with action ZERO, the skip button reports false with
 * ONE, and isReady reports false with TWO. onCreateView inflates the layout and wires up both
 * buttons and the emphasised question text.
 */
package com.opera.android.startup.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BaseInstallFragment;
import unnamed.EventBus;
import unnamed.IntValueEnum4;
import unnamed.SingleClickListener;
import unnamed.StateObserver;
import unnamed.TagSpan;

public class AdblockFragment extends BaseInstallFragment implements StateObserver.StateCheck {
    public View rootView;
    public View enableQuestionView;

    public AdblockFragment() {
        super(BaseInstallFragment.PageKind.AD_BLOCK);
    }

    @Override
    public boolean isStepVisible() {
        return true;
    }

    /**
     * Reaching this step through isReady counts as declining: ad blocking is switched off and the
     * TWO action is posted before the step reports ready.
     */
    @Override
    public boolean isReady() {
        ((AdblockFragment.AdblockOnboardingCallback)getHostActivity()).setAdblockEnabled(false);
        EventBus.post(new AdblockFragment.AdBlockOnBoardingShownEvent(IntValueEnum4.TWO));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(com.opera.mini.pro.R.layout.startup_adblock_fragment, container, false);
        TextView nextButton = (TextView)this.rootView.findViewById(com.opera.mini.pro.R.id.next_button);
        // The host activity must implement AdblockOnboardingCallback, or the cast in each handler
        // throws ClassCastException.
        nextButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ((AdblockFragment.AdblockOnboardingCallback)AdblockFragment.this.getHostActivity()).setAdblockEnabled(true);
                EventBus.post(new AdblockFragment.AdBlockOnBoardingShownEvent(IntValueEnum4.ZERO));
            }
        });
        AppUtils.applyRaisedButtonStyle(nextButton, OperaThemeManager.accentColor);
        TextView skipButton = (TextView)this.rootView.findViewById(com.opera.mini.pro.R.id.skip_button);
        skipButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ((AdblockFragment.AdblockOnboardingCallback)AdblockFragment.this.getHostActivity()).setAdblockEnabled(false);
                EventBus.post(new AdblockFragment.AdBlockOnBoardingShownEvent(IntValueEnum4.ONE));
            }
        });
        this.enableQuestionView = this.rootView.findViewById(com.opera.mini.pro.R.id.onboard_adblock_enable_question);
        // The <bold> and </bold> markers in the question string delimit the part that is given the
        // StartupAdblockEnableQuestion text appearance.
        SpannableString question = AppUtils2.applySpanTags(this.getResources().getString(com.opera.mini.pro.R.string.onboard_adblock_enable_question), new TagSpan("<bold>", "</bold>", new TextAppearanceSpan(this.getContext(), com.opera.mini.pro.R.style.StartupAdblockEnableQuestion)));
        ((TextView)this.enableQuestionView).setText(question);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    public interface AdblockOnboardingCallback {
        void setAdblockEnabled(boolean enabled);
    }

    /**
     * The action records how the step ended, so listeners can tell an explicit enable from a skip
     * or a decline through isReady.
     */
    public static class AdBlockOnBoardingShownEvent {
        public final IntValueEnum4 action;

        public AdBlockOnBoardingShownEvent(IntValueEnum4 action) {
            this.action = action;
        }
    }
}
