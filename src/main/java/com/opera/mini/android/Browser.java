/*
 * Declares Browser as an OnboardingActivity subclass with no members of its own.
 */
package com.opera.mini.android;

import unnamed.OnboardingActivity;

public class Browser extends OnboardingActivity {}
