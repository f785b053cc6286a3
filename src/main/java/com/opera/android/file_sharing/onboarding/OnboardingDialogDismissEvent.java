package com.opera.android.file_sharing.onboarding;

/**
 * The file sharing onboarding dialog was dismissed.
 */
public class OnboardingDialogDismissEvent {
}
