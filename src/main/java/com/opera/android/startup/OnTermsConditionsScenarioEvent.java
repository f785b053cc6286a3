package com.opera.android.startup;

/**
 * How the terms step of onboarding ended: the statistics choice (null when none was asked) and whether the terms were accepted.
 */
public class OnTermsConditionsScenarioEvent {
    public final Boolean statisticsAccepted;
    public final boolean termsAccepted;

    public OnTermsConditionsScenarioEvent(Boolean statisticsAccepted, boolean termsAccepted) {
        this.statisticsAccepted = statisticsAccepted;
        this.termsAccepted = termsAccepted;
    }
}
