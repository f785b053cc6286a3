/*
 * Drives the first-run flow as a chain of fragments chosen from stored settings.
 * createCurrentFragment returns the next screen still owed, or null when none is left, and
 * showFragment puts it into a FragmentStack with a transition picked from the leaving and entering
 * screen types. Each screen reports back through a listener method here that saves its result and
 * then calls showNextFragment, so the order comes from which settings are already stored. A null
 * screen ends the flow in finishStartup. Legal pages arrive as bus events, are pushed over the
 * current screen, and are popped again in onDismiss.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.opera.android.MiniActivity;
import com.opera.android.OperaThemeManager;
import com.opera.android.ProtectedIntentHandler;
import com.opera.android.StartLinkSpan;
import com.opera.android.analytics.DiagnosticLogEvent;
import com.opera.android.analytics.EntryFunnelEvent;
import com.opera.android.browser.UserAgent;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startup.OnTermsConditionsScenarioEvent;
import com.opera.android.startup.fragments.AdblockFragment;
import com.opera.android.startup.fragments.LanguageFragment;
import com.opera.mini.pro.R;

/**
 * Activity that handles onboarding of the user, including EULA/Terms & Conditions
 * acceptance, language selection and other onboarding-related steps.
 */
public abstract class OnboardingActivity extends IntentForwardingActivity
        implements
            InstallFragment.RetryCallback,
            LanguageFragment.LanguageContinueListener,
            AdblockFragment.AdblockOnboardingCallback,
            WebViewFragmentHost.DismissListener,
            WelcomeFragment.WelcomeListener,
            TermsFragment.OnContinueListener,
            PersonalizedAdsFragment.ChoiceListener,
            HypeInviteFragment.OnboardingCallback {
    /**
     * Static, so a startup test operation received by the event receiver outlives this activity
     * instance; its step can force the install screen in createCurrentFragment.
     */
    public static ProtectedIntentHandler.StartupTestOperation pendingStartupTest;
    /**
     * Registered on the EventBus in onCreate and unregistered in onDestroy; its annotated methods
     * are the bus handlers for this activity.
     */
    public final EventReceiver eventReceiver = new EventReceiver();

    /**
     * Created when the first fragment is shown or rebuilt from saved state, and null before that;
     * onBackPressed and onKeyUp dereference it, so they assume a fragment has already been shown.
     */
    public FragmentStack fragmentNavigator;

    /**
     * Non-null while the EULA page is requested or on the stack; onShowEula ignores repeat
     * requests until onDismiss clears it.
     */
    public WebViewFragmentHost eulaFragment;
    /**
     * Non-null while the privacy page is requested or on the stack; onShowPrivacy ignores repeats
     * until onDismiss clears it.
     */
    public WebViewFragmentHost privacyFragment;

    /**
     * Written only by isTermsRequired when it falls back to the cached MCC: true if that MCC is a
     * key in CountryCodes.countryCodes, false if not, null when no MCC is cached. It is sent in
     * OnTermsConditionsScenarioEvent.
     */
    public Boolean termsAccepted;
    /**
     * Follows onResume and onPause; showFragment animates only while this is true and otherwise
     * swaps fragments in a plain transaction.
     */
    public boolean resumed;

    /**
     * When true and every earlier step is done, HypeInviteFragment comes next. onChoice2
     * clears it.
     */
    public boolean showHomeFragment = false;

    /**
     * When true, createCurrentFragment returns DynamicLinkFragment before any other check.
     */
    public boolean showPlaceholder = false;

    public static boolean isOnboardingNeeded() {
        // Onboarding is skipped only when all four hold: EULA and privacy accepted, no ad-block
        // screen owed, no personalized-ads choice pending, and the feature flag read through
        // FeatureFlags2 enabled. The call to shouldShowAdblock can itself store the shown flag.
        return !(PreferenceStore2.getSettingsManager().isEulaPrivacyAccepted()
                && !shouldShowAdblock()
                && !PersonalizedAdsFragment.isPersonalizedAdsPending()
                && FeatureFlags2.isEnabled(8332));
    }

    public static void markAdblockShown() {
        // Stores the shown flag in the general preferences file with apply, which writes to disk
        // in the background but is visible to later reads in this process right away.
        SharedPreferences sp = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        sp.edit().putBoolean("adblock_shown", true).apply();
    }

    public static boolean shouldShowAdblock() {
        SharedPreferences sp = AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
        // The ad-block screen is owed only if it was never shown and the A/B test manager has
        // show_onboarding set to "true" for adblock-onboarding. When the test says no, the flag is
        // stored so later calls skip the A/B lookup.
        boolean shouldShow = !sp.getBoolean("adblock_shown", false);
        if (shouldShow) {
            AbTestingChannel testingChannel = AbTestingChannel.getInstance();
            testingChannel.get();
            shouldShow = AbTestingChannel.AbTestManager.hasParamValue(testingChannel.testManager,
                    "adblock-onboarding", "show_onboarding", "true");
            if (!shouldShow) {
                markAdblockShown();
            }
        }
        return shouldShow;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Sends every forwarded intent on to MiniActivity, keeping its action, data and extras.
        intent.setClass(getBaseContext(), MiniActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean shouldForward(Intent intent) {
        Uri uri = intent.getData();
        // Intents without a data URI, and URIs with any other host, are forwarded; only a URI
        // whose host equals this literal is not.
        return uri == null || !"dummy-value".equals(uri.getHost());
    }

    public final Fragment createCurrentFragment() {
        if (showPlaceholder) {
            return new DynamicLinkFragment();
        }

        ProtectedIntentHandler.StartupTestOperation startupTest = pendingStartupTest;
        ProtectedIntentHandler.StartupTestOperation.Step step =
                startupTest != null ? startupTest.step : null;
        // A startup test at either EULA step, or an install_fragment_shown setting still at 0,
        // shows InstallFragment first; onRetry stores 1 there so it appears once.
        boolean showInstallFragment =
                step == ProtectedIntentHandler.StartupTestOperation.Step.EULA_AND_NO_LANGUAGE_SELECTION
                || step == ProtectedIntentHandler.StartupTestOperation.Step.EULA_AND_LANAGUAGE_SELECTION
                || PreferenceStore2.getSettingsManager().getIntSetting("install_fragment_shown") == 0;

        if (showInstallFragment) {
            Fragment installFragment = new InstallFragment();
            Bundle args = new Bundle();
            // The flag is true exactly when isTermsRequired(true) is false, and that call may also
            // set termsAccepted. Example: no saved country code and cached MCC "123" not in the
            // country table give false, so showTermsConditions is true.
            args.putBoolean("showTermsConditions", !isTermsRequired(true));
            installFragment.setArguments(args);
            return installFragment;
        }

        // With the feature flag off, WelcomeFragment is returned here regardless of any later
        // step.
        if (!FeatureFlags2.isEnabled(8332)) {
            return new WelcomeFragment();
        } else if (!PreferenceStore2.getSettingsManager().isEulaPrivacyAccepted()) {
            Fragment fragment;
            // Before acceptance, regions that require terms get TermsFragment; the others go
            // straight to the ad choice, marked pending here so later passes keep returning it
            // until setPersonalizedAds clears it.
            if (isTermsRequired(false)) {
                // The progress flag is set while personalized ads are not enabled, the same case
                // in which onContinue marks the ad choice as the next step.
                boolean showOnboarding = !PreferenceStore2.getSettingsManager()
                        .getPersonalizedAds().isEnabled();
                fragment = new TermsFragment();
                Bundle args = new Bundle();
                args.putBoolean("show_onboarding_progress", showOnboarding);
                fragment.setArguments(args);
            } else {
                PersonalizedAdsFragment.setPersonalizedAdsPending(true);
                fragment = new PersonalizedAdsFragment();
            }
            return fragment;
        } else if (PersonalizedAdsFragment.isPersonalizedAdsPending()) {
            return new PersonalizedAdsFragment();
        } else if (shouldShowAdblock()) {
            return new AdblockFragment();
        } else if (showHomeFragment) {
            return new HypeInviteFragment();
        } else {
            return null;
        }
    }

    public final boolean isTermsRequired(boolean reloadMcc) {
        // The saved country code is the title of ForYourInformationChannel's data. Only with
        // reloadMcc and no saved code does the method fall back to the cached MCC and record
        // termsAccepted; otherwise a saved code requires terms only when CountryCodes marks it as
        // EU.
        String savedCountryCode = ((ForYourInformationChannel.FyiMessageData) ForYourInformationChannel.getInstance().get()).title;
        if (savedCountryCode == null && reloadMcc) {
            String mcc = SystemUtils.getCachedMcc();
            // No cached MCC gives no decision: termsAccepted goes back to null and terms are
            // reported as not required.
            if (TextUtils.isEmpty(mcc)) {
                termsAccepted = null;
                return false;
            }
            // Integer.parseInt throws NumberFormatException if the cached MCC is not numeric.
            // Example: MCC "123" yields true only if 123 is a key in countryCodes.
            termsAccepted = CountryCodes.countryCodes.get(Integer.parseInt(mcc)) != null;
            return termsAccepted;
        }
        // an unknown country is treated as one that requires the terms
        return savedCountryCode == null || CountryCodes.isEuCountry(savedCountryCode);
    }

    public void finishStartup(boolean fromWelcome) {
        // The HOMEPAGE funnel step is recorded even when the activity is already finishing and
        // nothing else happens.
        recordEntryFunnel(null);
        if (!isFinishing()) {
            // Queued intents are replayed in order through handleIntent and the queue is cleared
            // only after the loop; with none queued, a bare intent opens MiniActivity.
            if (pendingIntents.size() > 0) {
                for (Intent intent : pendingIntents) {
                    handleIntent(intent);
                }
                pendingIntents.clear();
            } else {
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), MiniActivity.class);
                startActivity(intent);
            }
            finish();
            // Exits not coming from the welcome screen replace the default animation; both callers
            // in this class pass false.
            if (!fromWelcome) {
                overridePendingTransition(R.animator.non_fade, R.animator.non_fade);
            }
        }
    }

    /**
     * Bus subscriber object whose annotated methods run when matching operations are dispatched on
     * EventBus; they reach the activity's fields directly.
     */
    public class EventReceiver {
        @RuntimeMethodAnnotation
        public void onStartupTest(ProtectedIntentHandler.StartupTestOperation operation) {
            pendingStartupTest = operation;
        }

        @RuntimeMethodAnnotation
        public void onDismissIntro(ProtectedIntentHandler.DismissIntroOperation operation) {
            // Dismissing the intro completes every step at once: language choice done, ad-block
            // marked shown, EULA accepted and personalized ads enabled. It does not navigate
            // itself.
            MiscUtils.saveLanguageChoice(LanguageChoiceState.COMPLETED);
            markAdblockShown();
            acceptEula();
            setPersonalizedAds(true);
        }

        @RuntimeMethodAnnotation
        public void onShowEula(StartLinkSpan.ShowEulaOperation operation) {
            // The EULA page is pushed over the current screen rather than replacing it, so
            // onDismiss can pop it and reveal that screen again.
            if (eulaFragment != null) {
                return;
            }

            Bundle args = LegalWebFragment.createEulaArgs(false);
            eulaFragment = new WebViewFragmentHost();
            eulaFragment.setArguments(args);

            // Without a stack the fragment is still stored, so later EULA requests are ignored
            // until onDismiss clears it.
            if (fragmentNavigator != null) {
                FragmentTransition transition = new FragmentFadeTransition();
                Fragment topFragment = fragmentNavigator.fragments.peek();
                // The stack is updated before navigate starts, so the EULA page is already the top
                // while the transition runs.
                fragmentNavigator.fragments.push(eulaFragment);
                fragmentNavigator.navigate(eulaFragment, topFragment, transition,
                        new PushCompletion(fragmentNavigator, topFragment));
            }
        }

        @RuntimeMethodAnnotation
        public void onShowPrivacy(StartLinkSpan.ShowPrivacyOperation operation) {
            if (privacyFragment != null) {
                return;
            }

            // Same push flow as onShowEula, with arguments built by LegalWebFragment.createArgs
            // from the privacy page address and legalPaths.
            Bundle args = LegalWebFragment.createArgs("https://legal.example/privacy",
                    LegalWebFragment.legalPaths, null, false);
            privacyFragment = new WebViewFragmentHost();
            privacyFragment.setArguments(args);

            if (fragmentNavigator != null) {
                FragmentTransition transition = new FragmentFadeTransition();
                Fragment topFragment = fragmentNavigator.fragments.peek();
                fragmentNavigator.fragments.push(privacyFragment);
                fragmentNavigator.navigate(privacyFragment, topFragment, transition,
                        new PushCompletion(fragmentNavigator, topFragment));
            }
        }
    }

    public final void acceptEula() {
        // Acceptance is stored as int 1 before the initialisation calls in PreferenceStore2 and
        // Checks that follow acceptance, which run with the Application object.
        PreferenceStore2.getSettingsManager().setIntSetting("eula_privacy_accepted", 1);
        Application application = getApplication();
        PreferenceStore2.initLeanplum(application);
        Checks.fetchRemoteConfig();
        Checks.attachApplication(application);
    }

    public final void setPersonalizedAds(boolean personalized) {
        // The pending ad choice is always cleared first; the stored value is the ordinal of
        // ENABLED or DISABLED, so it depends on that enum's order.
        PersonalizedAdsFragment.setPersonalizedAdsPending(false);
        PreferenceStore2.getSettingsManager().setIntSetting("personalized_ads",
                (personalized
                        ? SettingsManager.PersonalizedAds.ENABLED
                        : SettingsManager.PersonalizedAds.DISABLED).ordinal());
    }

    public final void showFragment(Fragment fragment) {
        // A null fragment ends onboarding. The first fragment creates the FragmentStack; later
        // ones replace the top, animated while resumed and through a plain transaction while
        // paused.
        if (fragment == null) {
            finishStartup(false);
        } else {
            recordEntryFunnel(fragment);
            if (fragmentNavigator == null) {
                fragmentNavigator = new FragmentStack(this, R.id.fragment_container,
                        fragment);
            } else if (resumed) {
                Fragment currentFragment = fragmentNavigator.getTopFragment();
                FragmentTransition transition = null;
                // Logo transitions are used only when the onboarding_show_logo resource is true.
                boolean usesLogoViewTransitions =
                        ResourceUtils.getBoolean(getResources(),
                                R.bool.onboarding_show_logo);
                // Leaving the first screen with logo transitions, each known next screen gets its
                // own transition; a legal page or any other screen ends with a fade.
                boolean isFirstInstall = currentFragment instanceof InstallFragment
                        || currentFragment instanceof WelcomeFragment;
                if (currentFragment instanceof DynamicLinkFragment) {
                    transition = new FragmentFadeTransition();
                } else if (isFirstInstall) {
                    if (usesLogoViewTransitions && !(fragment instanceof WebViewFragmentHost)) {
                        if (fragment instanceof LanguageFragment) {
                            transition = new LanguageLogoTransition();
                        } else if (fragment instanceof AdblockFragment) {
                            transition = new AnimatedViewBinder();
                        } else if (fragment instanceof TermsFragment) {
                            transition = new TermsLogoTransition();
                        } else if (fragment instanceof PersonalizedAdsFragment) {
                            transition = new FragmentFadeTransition();
                        }
                    } else {
                        transition = new FragmentFadeTransition();
                    }
                } else if (currentFragment instanceof LanguageFragment) {
                    if (fragment instanceof AdblockFragment) {
                        transition = new PageSwapTransition<>(ContinueScreenTransition::new,
                                AdBlockPage::new);
                    } else if (fragment instanceof TermsFragment) {
                        transition = new PageSwapTransition<>(ContinueScreenTransition::new,
                                TermsViewHolder::new);
                    } else if (fragment instanceof PersonalizedAdsFragment) {
                        transition = new PageSwapTransition<>(ContinueScreenTransition::new,
                                PersonalizedAdsPageAnimation::new);
                    }
                } else if (currentFragment instanceof TermsFragment) {
                    if (fragment instanceof AdblockFragment) {
                        transition = new PageSwapTransition<>(TermsViewHolder::new,
                                AdBlockPage::new);
                    } else if (fragment instanceof PersonalizedAdsFragment) {
                        transition = new PageSwapTransition<>(TermsViewHolder::new,
                                PersonalizedAdsPageAnimation::new);
                    }
                } else if (currentFragment instanceof PersonalizedAdsFragment) {
                    if (fragment instanceof AdblockFragment) {
                        transition = new PageSwapTransition<>(PersonalizedAdsPageAnimation::new,
                                AdBlockPage::new);
                    } else if (fragment instanceof HypeInviteFragment) {
                        transition = new PageSwapTransition<>(PersonalizedAdsPageAnimation::new,
                                HypeInvitePageAnimation::new);
                    }
                }
                // Any pair not listed above falls back to a fade.
                FragmentTransition pendingTransition =
                        transition == null ? new FragmentFadeTransition() : transition;
                // This is a replace: the old top is popped before the new one is pushed, so the
                // stack depth stays the same, and ReplaceCompletion receives the leaving fragment.
                Fragment previousFragment = fragmentNavigator.fragments.pop();
                fragmentNavigator.fragments.push(fragment);
                fragmentNavigator.navigate(fragment, previousFragment, pendingTransition,
                        new ReplaceCompletion(fragmentNavigator, previousFragment));
            } else {
                // While paused no animation runs; remove and add go into one transaction. commit
                // throws IllegalStateException if the state has already been saved.
                Fragment previousFragment = fragmentNavigator.fragments.pop();
                fragmentNavigator.fragments.push(fragment);
                FragmentTransaction operation =
                        fragmentNavigator.fragmentManager.beginTransaction();
                operation.remove(previousFragment);
                operation.add(fragmentNavigator.containerId, fragment);
                operation.commit();
            }
        }
    }

    public final void showNextFragment() {
        // Every step callback ends here: the next screen is recomputed from stored settings and
        // shown.
        showFragment(createCurrentFragment());
    }

    public final void recordEntryFunnel(Fragment fragment) {
        // skip tracking once the home page has been reached
        boolean startPageOnly = !PreferenceStore2.getSettingsManager().isFirstRun()
                && AppContext.context
                .getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, MODE_PRIVATE)
                .getBoolean("homepage_reached", false);

        if (!startPageOnly && !(fragment instanceof DynamicLinkFragment)) {
            EntryFunnelEvent event = null;
            if (fragment instanceof InstallFragment || fragment instanceof WelcomeFragment) {
                event = new EntryFunnelEvent(EntryFunnelStep.FIRST_SCREEN);
            } else if (fragment instanceof LanguageFragment) {
                event = new EntryFunnelEvent(EntryFunnelStep.LANGUAGE);
            } else if (fragment instanceof TermsFragment) {
                event = new EntryFunnelEvent(EntryFunnelStep.CONSENT);
            } else if (fragment instanceof PersonalizedAdsFragment) {
                // Without a terms screen the ad choice is the consent step. Example: a saved
                // non-EU code makes isTermsRequired(false) false, so the event is CONSENT.
                event = isTermsRequired(false)
                        ? new EntryFunnelEvent(EntryFunnelStep.PERSONALIZED_ADS)
                        : new EntryFunnelEvent(EntryFunnelStep.CONSENT);
            } else if (fragment instanceof HypeInviteFragment) {
                return;
            } else if (fragment == null) {
                event = new EntryFunnelEvent(EntryFunnelStep.HOMEPAGE);
                // so that events from start page are not tracked anymore
                AppContext.context.getSharedPreferences(
                        DiscoverSettingsKey.GENERAL.prefName, MODE_PRIVATE).edit()
                        .putBoolean("homepage_reached", true).apply();
            } else {
                return;
            }
            EventBus.dispatchEvent(event);
        }
    }

    @Override
    public void onRetry() {
        // Marking the install screen as shown lets createCurrentFragment move past it.
        EventBus.dispatchEvent(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Install done"));
        PreferenceStore2.getSettingsManager().setIntSetting("install_fragment_shown", 1);

        // without required terms, finishing the install accepts the EULA
        if (!isTermsRequired(false)) {
            acceptEula();
            setPersonalizedAds(true);
            EventBus.dispatchEvent(
                    new OnTermsConditionsScenarioEvent(termsAccepted, false));
        }
        showNextFragment();
    }

    @Override
    public void onWelcomeContinue() {
        showNextFragment();
    }

    @Override
    public void onContinue() {
        // Reached from TermsFragment; accepting here is what moves createCurrentFragment past the
        // terms branch.
        acceptEula();

        EventBus.dispatchEvent(new OnTermsConditionsScenarioEvent(termsAccepted, true));

        // ask for the ad personalization choice while it is not enabled
        if (!PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled()) {
            PersonalizedAdsFragment.setPersonalizedAdsPending(true);
        }
        showNextFragment();
    }

    @Override
    public void onDismiss() {
        // Both legal page references are cleared, so either page can be requested again.
        eulaFragment = null;
        privacyFragment = null;

        if (fragmentNavigator != null) {
            // pop the web page and reveal the fragment below it
            FragmentTransition transition = new FragmentFadeTransition();
            // Any running transition is cancelled before the stack is flagged to wait for layout
            // and given the fade as its pending transition.
            FragmentTransition runningTransition = fragmentNavigator.pendingTransition;
            if (runningTransition != null) {
                runningTransition.cancel(true);
            }
            fragmentNavigator.awaitingLayout = true;
            fragmentNavigator.pendingTransition = transition;
            // The legal page is popped and the screen under it shown; if state is already saved
            // the show transaction is built but not committed.
            Fragment removedFragment = fragmentNavigator.fragments.pop();
            Fragment revealedFragment = fragmentNavigator.fragments.peek();
            FragmentTransaction operation =
                    fragmentNavigator.fragmentManager.beginTransaction();
            operation.show(revealedFragment);
            if (!fragmentNavigator.fragmentManager.isStateSaved()) {
                operation.commit();
                fragmentNavigator.fragmentManager.executePendingTransactions();
            }
            PopCompletion completion =
                    new PopCompletion(fragmentNavigator, transition, removedFragment);
            // The fade and PopCompletion are wired with the entering and leaving fragments after
            // the transaction, using the popped page as the leaving one.
            transition.enteringFragment = revealedFragment;
            transition.leavingFragment = removedFragment;
            transition.onFinished = completion;
        }
    }

    @Override
    public void onChoice(boolean personalized) {
        // Accepting the EULA here covers the path where TermsFragment was skipped and the ad
        // choice came first.
        acceptEula();
        setPersonalizedAds(personalized);
        showNextFragment();
    }

    @Override
    public void onChoice2(boolean showRemainder) {
        // Clearing showHomeFragment stops createCurrentFragment from returning HypeInviteFragment
        // again.
        showHomeFragment = false;
        AppContext.getAppServices();
        showNextFragment();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the top fragment first when it implements BackNavigation.StateCheck and
        // reports it handled; otherwise the whole app exits rather than only this activity.
        if (fragmentNavigator.getTopFragment() instanceof BackNavigation.StateCheck
                && ((BackNavigation.StateCheck) fragmentNavigator.getTopFragment()).onBackPressed()) {
            return;
        }
        AppExit.exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        KeyValueStore keyValueStore = AppContext.getKeyValueStore();
        // The startup#ui key is written once, only when absent.
        if (!keyValueStore.contains("startup#ui")) {
            keyValueStore.setValue("startup#ui");
        }

        Checks.initFacebookSdk();
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep any orientation.
        if (!AppUtils.isTabletDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        OperaThemeManager.updateNightMode(this);

        EventBus.register(eventReceiver);

        // An action resolved from the launching intent runs before any screen is chosen or
        // restored.
        IntentRouter.IntentAction action = IntentRouter.resolveIntentAction(getIntent());
        if (action != null) {
            action.execute();
        }

        // On recreation the stack is rebuilt from the saved Bundle and no screen is recomputed.
        if (savedInstanceState != null) {
            setContentView(R.layout.activity_opera_start);
            fragmentNavigator = new FragmentStack(this, R.id.fragment_container,
                    savedInstanceState);
            return;
        }

        Fragment currentFragment = createCurrentFragment();
        // Nothing left to show: finish at once without setting a layout.
        if (currentFragment == null) {
            finishStartup(false);
        } else {
            setContentView(R.layout.activity_opera_start);
            showFragment(currentFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterQuietly(eventReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The Menu key goes to the top fragment when it implements KeyHandling.StateCheck, and the
        // event is then consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && fragmentNavigator.getTopFragment() instanceof KeyHandling.StateCheck) {
            ((KeyHandling.StateCheck) fragmentNavigator.getTopFragment()).handleMenu();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before any running transition is cancelled, so showFragment stops animating
        // until onResume.
        resumed = false;
        if (fragmentNavigator != null) {
            FragmentTransition runningTransition = fragmentNavigator.pendingTransition;
            if (runningTransition != null) {
                runningTransition.cancel(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each stack fragment is saved under keys f1, f2 and so on in the stack's iteration order,
        // since the pre-increment starts at 1; the Bundle is later given to the FragmentStack
        // built in onCreate.
        if (fragmentNavigator != null) {
            int i = 0;
            for (Fragment fragment : fragmentNavigator.fragments) {
                fragmentNavigator.fragmentManager.putFragment(outState, "f" + ++i, fragment);
            }
        }
    }

    @Override
    public void onContinueLanguage() {
        // Language done: completion is stored and the user agent refreshed before the next screen
        // is chosen.
        EventBus.dispatchEvent(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Lang done"));

        MiscUtils.saveLanguageChoice(LanguageChoiceState.COMPLETED);
        UserAgent.refresh();
        showNextFragment();
    }

    @Override
    public void setAdblockEnabled(boolean enabled) {
        // The ad-block choice is stored under both given setting keys, and marking the screen
        // shown makes shouldShowAdblock return false afterwards.
        EventBus.dispatchEvent(new DiagnosticLogEvent(DiagnosticSource.STARTUP, "Ad done"));

        markAdblockShown();
        PreferenceStore2.getSettingsManager().setBooleanSetting("obml_ad_blocking",
                "default_ad_blocking", enabled);

        showNextFragment();
    }
}
