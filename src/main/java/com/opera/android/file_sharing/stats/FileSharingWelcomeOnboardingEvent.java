/*
 * Stats event with a mutable ModeValue2 welcome payload that the constructor leaves null.
 */
package com.opera.android.file_sharing.stats;

import unnamed.ModeValue2;

public class FileSharingWelcomeOnboardingEvent {

    public ModeValue2 welcomeData;

    public FileSharingWelcomeOnboardingEvent() {}

}
