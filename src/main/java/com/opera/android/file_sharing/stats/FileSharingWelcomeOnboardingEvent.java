package com.opera.android.file_sharing.stats;

import unnamed.WelcomeData;

/**
 * The welcome data is left null by the constructor and must be set before the event is posted.
 */
public class FileSharingWelcomeOnboardingEvent {

    public WelcomeData welcomeData;

    public FileSharingWelcomeOnboardingEvent() {}

}
