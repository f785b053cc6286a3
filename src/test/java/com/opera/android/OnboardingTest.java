package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.opera.mini.android.Browser;
import com.opera.mini.pro.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import com.opera.android.startup.fragments.AdblockFragment;
import unnamed.AbTestingChannel;
import unnamed.FeatureFlags2;
import unnamed.InstallFragment;
import unnamed.PersonalizedAdsFragment;
import unnamed.PreferenceStore2;
import unnamed.TermsFragment;
import unnamed.WebViewFragmentHost;

// The launcher: the first start shows the install page, then the terms to accept (Back on the EULA
// page returns to them) and the ads choice, and opens the main activity; a later start goes straight on to it.
// (the settings outlive a test, so the first start's failure runs before the onboarding)
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnboardingTest {
    private final List<ActivityController<Browser>> controllers = new ArrayList<>();

    @After
    public void restoreStartupState() {
        for (ActivityController<Browser> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // the library's failure flag, which a test raises, goes again
        FeatureFlags2.state &= ~4096;
        AbTestingChannel.getInstance().testManager.currentConfig.set(AbTestingChannel.AbTestManager.DEFAULT_CONFIG);
        ShadowChoreographer.setPaused(false);
    }

    private Browser start(Intent intent) {
        controllers.add(Robolectric.buildActivity(Browser.class, intent).setup());
        return controllers.get(controllers.size() - 1).get();
    }

    // in steps, so that each step draws a frame and the views' animations end
    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstStartOnboardsThenOpensMainActivity() {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Browser activity = start(launch);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof InstallFragment);
        // the install page names the terms that going on accepts
        assertEquals("By continuing you accept the End User License Agreement and the Privacy Statement.",
                ((TextView) activity.findViewById(R.id.terms_and_conditions_tv)).getText().toString());

        idle(5);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof TermsFragment);
        // the logo swap has ended: the terms page shows its logo and the terms with their links
        idle(2);
        assertNull(activity.fragmentNavigator.pendingTransition);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo).getVisibility());
        assertEquals("By continuing you accept the End User License Agreement and the Privacy Statement.",
                ((TextView) activity.findViewById(R.id.terms)).getText().toString());
        // the EULA link opens its page, and Back returns to the terms
        TextView terms = activity.findViewById(R.id.terms);
        for (StartLinkSpan link : ((Spanned) terms.getText()).getSpans(0, terms.length(), StartLinkSpan.class)) {
            if (link.linkType == StartLinkSpan.LinkType.EULA) {
                link.onClick(terms);
            }
        }
        idle(2);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof WebViewFragmentHost);
        activity.onBackPressed();
        idle(2);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof TermsFragment);
        MainActivityJobTest.touch(activity.findViewById(R.id.continue_button));
        idle(2);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof PersonalizedAdsFragment);
        // the ads page asks its question over its two labelled buttons
        TextView allow = activity.findViewById(R.id.allow_button);
        assertEquals("Allow personalized ads?",
                ((TextView) ((ViewGroup) allow.getParent()).getChildAt(0)).getText().toString());
        assertEquals("Allow", allow.getText().toString());
        assertEquals("Don't allow", ((TextView) activity.findViewById(R.id.disallow_button)).getText().toString());
        // the ad blocking question is asked where its A/B test says so
        context.getSharedPreferences("general", Context.MODE_PRIVATE).edit().remove("adblock_shown").apply();
        AbTestingChannel.getInstance().testManager.currentConfig.set(new AbTestingChannel.AbTestVariant(
                "adblock", true, new String[] {"test", "show_onboarding"}, new String[] {"adblock-onboarding", "true"}));
        MainActivityJobTest.touch(activity.findViewById(R.id.allow_button));
        idle(2);
        assertTrue(activity.fragmentNavigator.getTopFragment() instanceof AdblockFragment);
        assertEquals("Block ads to browse faster?",
                ((TextView) activity.findViewById(R.id.onboard_adblock_enable_question)).getText().toString());
        // the page's two buttons show their words
        assertEquals("Next", ((TextView) activity.findViewById(R.id.next_button)).getText().toString());
        assertEquals("Skip", ((TextView) activity.findViewById(R.id.skip_button)).getText().toString());
        MainActivityJobTest.touch(activity.findViewById(R.id.skip_button));
        idle(2);
        assertFalse(PreferenceStore2.getSettingsManager().isAdBlockingEnabled());

        assertTrue(activity.isFinishing());
        // the launch intent, forwarded to the main activity
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());

        Browser later = start(launch);
        assertTrue(later.isFinishing());
        assertEquals(MiniActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedNativeLibraryShowsInstallFailure() {
        // the library failed to load, as on a device without room to unpack it (the start-up's
        // failure flag)
        ShadowChoreographer.setPaused(true);
        FeatureFlags2.setFlag(4096);
        Browser activity = start(null);
        InstallFragment install = (InstallFragment) activity.fragmentNavigator.getTopFragment();
        assertTrue(install.decompressFailed);
        // its button, hidden until then, shows its word
        TextView button = activity.findViewById(R.id.button);
        assertTrue(button.isShown());
        assertEquals("OK", button.getText().toString());
        assertFalse(activity.isFinishing());
        MainActivityJobTest.awaitStartUp();
    }
}
