/*
 * Drives the sync sign-in screen: it shows sign-up and log-in buttons, hands the choice to an
 * account picker, and runs a provider login either through the Google account chooser with a
 * background auth-token task or inside an embedded WebView. A LoginState field records the current
 * step, and updateVisibility maps it onto the button container, spinner and web view container.
 * Network TokenRequests and WebView navigations both end in handleTokenFragment, which reads a
 * token or err_code from a URL fragment and passes the token to the shared SyncController. Sign-in
 * is noticed through sync status events on the EventBus, received between onResume and onStop, and
 * then either runs the caller's successAction or opens the stored fragment with a confirmation
 * dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import unnamed.SyncProviderManager.SyncProvider;
import com.google.android.gms.common.internal.Preconditions;
import androidx.core.content.ContextCompat;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.custom_views.CircleImageView;
import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.recommendations.views.SizeNotifyingImageView;
import com.opera.android.sync.SyncLoginProviderEvent;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.sync.SyncUiLinkSpan;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements the picker and dismissal listener interfaces so that account choice, provider choice
 * and flow dismissal all call back into this one fragment.
 */
public class SyncLoginFragment extends BaseDialogFragment implements DismissListener, AccountPickerListener, AccountPickerDialog.AccountChoiceListener, ProviderPickerListener {

    /**
     * Shared by every button: only the sign-up id opens the picker in create-account mode, while
     * log-in and the two news-feed blurbs open it for an existing account.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAccountDialog(SyncLoginFragment.this, v.getId() == R.id.sync_sign_up);
        }
    };

    /**
     * Fragment passed to AppUtils.showFragment after a sign-in with no successAction; read from
     * arguments or saved state in onCreateView and written back in onSaveInstanceState.
     */
    public String fragmentName;
    /**
     * True only when the fragment comes from showLoginDialog; an idle dismissal then clears the
     * child back stack instead of calling close().
     */
    public boolean closeAllOnLoad;

    /**
     * One instance, so that register in onResume and unregisterQuietly in onStop act on the same
     * subscriber.
     */
    public final SyncEventListener eventListener = new SyncEventListener();
    public FrameLayout webViewContainer;
    public ViewGroup loginContainer;
    public View loadingSpinner;
    /**
     * When non-null, onFlowDismissed and onDestroyView remove and destroy it through
     * removeWebView, separately from the holder's own WebView.
     */
    public WebView webView;
    /**
     * Created lazily by ensureWebView and torn down in onDestroyView; loadUrl and resetState act
     * on the WebView it holds.
     */
    public WebViewContainer2 webViewHolder;

    /**
     * Provider of the login in progress; resetState sets it to null, handleTokenFragment swallows
     * fragments while it is null, and a delayed load in loadUrl runs only if it is still the same
     * object.
     */
    public SyncProvider loginProvider;
    /**
     * Set only by showLoginDialog; while non-null, sign-in events and dismissals take the
     * caller-callback path and clearBackStack sets it back to null.
     */
    public Runnable successAction;
    public Runnable failureAction;

    /**
     * Drives updateVisibility; each step of the login writes it before calling that method.
     */
    public LoginState state = LoginState.IDLE;
    /**
     * At most one request is live: a replaced request is released, and each TokenRequest callback
     * first checks that it is still this field and otherwise does nothing.
     */
    public TokenRequest pendingRequest;
    /**
     * Google account from the picker; the web paths set it to null, and handleTokenFragment falls
     * back to web login on error 405 only while it is non-null.
     */
    public Account account;

    public SyncLoginFragment() {
        super(R.layout.input_dialog_fragment_container, R.string.sync_setup_title);
        transitionHelper.init();
    }

    public final void runSuccessAction() {
        if (successAction != null) successAction.run();
    }

    /**
     * A provider preset by showLoginDialog starts its login at once, skipping the button screen.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (loginProvider != null) {
            startProviderLogin(loginProvider, false);
        }
        adjustLayoutForOrientation(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation(newConfig);
    }

    public final void adjustLayoutForOrientation(Configuration config) {
        // Any orientation other than portrait, including an undefined one, puts the buttons side
        // by side.
        boolean horizontal = config.orientation != Configuration.ORIENTATION_PORTRAIT;

        LinearLayout buttons = loginContainer.findViewById(R.id.button_container);
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        View signupButton = loginContainer.findViewById(R.id.sync_sign_up);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) signupButton.getLayoutParams();
        // Both buttons get the same bottom margin in either orientation.
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_login_button_vertical_pad);
        signupButton.setLayoutParams(params);

        ((ViewGroup.MarginLayoutParams) loginContainer.findViewById(R.id.sync_log_in)
                .getLayoutParams()).bottomMargin =
                getResources().getDimensionPixelSize(R.dimen.sync_login_button_vertical_pad);

        // Uses the same test as onCreateView, so the blurb ids exist only in the news-feed content
        // layout and the header only in the setup layout.
        if (AppUtils.isNewsFeedStartPage()) {
            ViewGroup.MarginLayoutParams blurbs;
            View blurbsContainer = loginContainer.findViewById(R.id.sync_blurbs);
            blurbs = (ViewGroup.MarginLayoutParams) blurbsContainer.getLayoutParams();
            blurbs.topMargin = blurbs.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_login_blurb_top_pad);
            blurbsContainer.setLayoutParams(blurbs);

            View dataBlurb = loginContainer.findViewById(R.id.sync_data_blurb);
            ViewGroup.MarginLayoutParams dataParams = (ViewGroup.MarginLayoutParams) dataBlurb.getLayoutParams();
            dataParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_login_blurb_vertical_pad);
            dataBlurb.setLayoutParams(dataParams);

        } else {
            View header = loginContainer.findViewById(R.id.header);
            // In the setup layout the header is hidden while horizontal and shown again on return
            // to portrait.
            header.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the message as a long toast, then returns the screen to the idle buttons.
     */
    public static void showErrorAndReset(SyncLoginFragment f, String message) {
        Toast.makeText(f.getContext(), message, Toast.LENGTH_LONG).show();
        f.resetState();
    }

    /**
     * The create-account flag reaches the picker as its "create-account" argument, and the picker
     * reports its result back to this fragment.
     */
    public static void showAccountDialog(SyncLoginFragment f, boolean createAccount) {
        AccountPickerDialog picker = new AccountPickerDialog();
        Bundle args = new Bundle();
        args.putBoolean("create-account", createAccount);
        picker.setArguments(args);
        picker.listener = f;
        picker.show2(f.getContext());
    }

    @Override
    public void onProviderSelected(SyncProvider provider) {
        startProviderLogin(provider, false);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops sync and link events being handled once the fragment is stopped.
        EventBus.unregisterQuietly(eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.register(eventListener);

        // If already signed in when resumed, every child back stack entry is popped; the pops are
        // posted to the main thread so they run after this lifecycle callback returns.
        if (AppContext.getSyncController().isLoggedIn()) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fm = getChildFragmentManager();
                    while (fm.getBackStackEntryCount() > 0) fm.popBackStackImmediate();
                }
            });
        }
    }

    /**
     * successAction is cleared before popping so a later dismissal or status event cannot run it a
     * second time.
     */
    public final void clearBackStack() {
        successAction = null;
        FragmentManager fm = getChildFragmentManager();
        while (fm.getBackStackEntryCount() > 0) fm.popBackStackImmediate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The base view is built first; sync_login goes into the base class's container, and one
        // of two content layouts goes into content_container depending on the start page type.
        View v = super.onCreateView(inflater, container, state);
        inflater.inflate(R.layout.sync_login, this.container);
        inflater.inflate(AppUtils.isNewsFeedStartPage() ? R.layout.sync_login_content :
                R.layout.sync_setup_content, (ViewGroup) v.findViewById(R.id.content_container), true);

        loadingSpinner = v.findViewById(R.id.loading_spinner);
        webViewContainer = v.findViewById(R.id.webview_container_view);
        loginContainer = v.findViewById(R.id.login_container);

        v.findViewById(R.id.sync_sign_up).setOnClickListener(clickListener);
        v.findViewById(R.id.sync_log_in).setOnClickListener(clickListener);

        if (AppUtils.isNewsFeedStartPage()) {
            v.findViewById(R.id.sync_data_blurb).setOnClickListener(clickListener);
            v.findViewById(R.id.comment_on_news_blurb).setOnClickListener(clickListener);
        }

        TextView tos = v.findViewById(R.id.tos);
        SyncUiLinkSpan linkInfo = new SyncUiLinkSpan(ContextCompat.getColor(getContext(), R.color.text_view_link_color),
                ContextCompat.getColor(getContext(), R.color.text_view_link_highlight_color),
                SyncUiLinkSpan.LinkType.TERMS_OF_SERVICE);
        // Clicks on this terms-of-service link are matched by link type in
        // SyncEventListener.onLinkClicked.
        ViewUtils.setLinkText(tos, linkInfo, "_SYNC_LINK_",
                R.string.sync_tos_message, R.string.sync_tos_link);

        // Arguments are read on first creation and saved state after recreation; both carry the
        // same two keys, and a missing close_all_key reads as false.
        Bundle bundle = state != null ? state : getArguments();
        fragmentName = bundle.getString("fragment_name");

        closeAllOnLoad = bundle.getBoolean("close_all_key");

        // In the close-all mode started by showLoginDialog, AppUtils.initDisplay runs as soon
        // as the view is built.
        if (closeAllOnLoad) {
            AppUtils.initDisplay();
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_name", fragmentName);
        outState.putBoolean("close_all_key", closeAllOnLoad);
    }

    @Override
    public void onDismissed() {

    }

    /**
     * The order of checks matters: a WebView is removed first and a successful flow stops there;
     * otherwise a caller callback pair reports failure, a half-finished login resets to the
     * buttons, close-all mode clears the back stack, and only an idle plain dialog closes. For
     * example, dismissing during FIRST_REQUEST with no successAction calls resetState.
     */
    @Override
    public void onFlowDismissed(boolean success) {
        ViewUtils.hideKeyboard(getActivity());

        if (webView != null) {
            removeWebView();
            loadingSpinner.setVisibility(View.GONE);
            if (success) return;
        }

        if (successAction != null) {
            if (failureAction != null) failureAction.run();
            clearBackStack();
        } else if (state != LoginState.IDLE) {
            // Reset login on dialog dismiss.
            resetState();
        } else if (closeAllOnLoad) {
            runSuccessAction();
            clearBackStack();
        } else {
            close();
        }
    }

    /**
     * The holder's WebView is detached from its parent, emptied, unsubscribed from the EventBus
     * and destroyed before the view goes; the pending request is released so none of its callbacks
     * act on the destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) removeWebView();
        if (webViewHolder != null) {
            if (webViewHolder.webView.getParent() != null) {
                ((ViewGroup) webViewHolder.webView.getParent()).removeView(webViewHolder.webView);
            }
            webViewHolder.webView.removeAllViews();
            EventBus.unregisterQuietly(webViewHolder.bridge.busSubscriber);
            webViewHolder.webView.destroy();
            webViewHolder = null;
        }
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns true only when it made a new holder; the client is installed at once so every
     * navigation in that WebView passes through handleUrl.
     */
    public final boolean ensureWebView() {
        if (webViewHolder != null) return false;

        webViewHolder = new WebViewContainer2(getContext(), webViewContainer, this);
        LoginWebViewClient ctrl = new LoginWebViewClient();
        webViewHolder.webView.setWebViewClient(ctrl);

        return true;
    }

    /**
     * Expects webView to be non-null and the container to keep a first child, which is made
     * visible again once the WebView is gone.
     */
    public final void removeWebView() {
        webViewContainer.removeView(webView);
        webView.destroy();
        webView = null;
        webViewContainer.getChildAt(0).setVisibility(View.VISIBLE);
    }

    public class LoginWebViewClient extends WebViewContainer2.PageListener {
        public LoginWebViewClient() {
            super("SyncLoginFragment", webViewHolder);
        }

        @Override
        public void onPageLoaded(boolean success) {
            // Only a load started by loadUrl moves WEBVIEW_LOADING to WEBVIEW and hides the
            // spinner; pages finishing after a reset leave the state alone.
            if (state == LoginState.WEBVIEW_LOADING) {
                state = LoginState.WEBVIEW;
                updateVisibility();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        /**
         * Only URLs containing '#' are examined; returning true stops the WebView from navigating.
         * For example a URL ending in "#token=t1&username=u1" is consumed and signs in as u1.
         */
        public final boolean handleUrl(String url) {
            if (url.lastIndexOf('#') != -1) {
                String fragment = Uri.parse(url).getFragment();
                if (fragment != null && handleTokenFragment(SyncLoginFragment.this, fragment)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The request-based overload used from API 24 shares the same handling.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            return handleUrl(req.getUrl().toString());
        }
    }

    /**
     * Looks up each part of a news card once at construction so binders can reuse the views
     * without searching again.
     */
    public static class NewsCardViewHolder {
        public final ViewGroup parentView;
        public final LikesDislikesBinder negFeedback;
        public final SizeNotifyingImageView thumbnail;
        public final TextView duration;
        public final TextView title;
        public final CircleImageView sourceLogo;
        public final TextView sourceName;

        public NewsCardViewHolder(ViewGroup viewGroup) {
            parentView = viewGroup;
            negFeedback = new LikesDislikesBinder(null, null, parentView.findViewById(R.id.neg_feedback),
                    false);
            thumbnail = parentView.findViewById(R.id.thumbnail);
            duration = parentView.findViewById(R.id.duration);
            title = parentView.findViewById(R.id.title);
            sourceLogo = parentView.findViewById(R.id.source_logo);
            sourceName = parentView.findViewById(R.id.source_name);
        }
    }

    public class SyncEventListener {

        /**
         * Null until the first status event, so the first event is always handled; after that only
         * a change is acted on. Events reporting true, true, false run the sign-in branch, skip
         * the second, then run the sign-out branch.
         */
        public Boolean lastSignedIn;

        @RuntimeMethodAnnotation
        public void onSyncStatusChanged(SyncStatusEvent e) {
            boolean signedIn = AppContext.getSyncController().isLoggedIn();

            if (lastSignedIn != null && lastSignedIn.booleanValue() == signedIn) return;
            lastSignedIn = signedIn;

            // A caller callback takes priority; otherwise the target fragment is shown and a
            // confirmation dialog opens, whose OK goes to SignInSuccessListener.
            if (signedIn) {
                if (successAction != null) {
                    successAction.run();
                    clearBackStack();
                    return;
                }
                AppUtils.initDisplay();
                AppUtils.showFragment(fragmentName, false);
                InfoDialog dialog = new InfoDialog(SyncLoginFragment.this.getContext());
                dialog.setTitle(R.string.sync_setup_title);
                dialog.setMessage(R.string.account_sign_in_success_dialog_message);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnOkListener(new SignInSuccessListener(SyncLoginFragment.this));
                dialog.showDialog();
            } else {
                // A signed-out status is treated as a failed login, including a first event that
                // arrives while signed out.
                resetFromEvent(SyncLoginFragment.this);
                SyncLoginFragment.this.showErrorToast(R.string.sync_unexpected_error);
            }
        }

        @RuntimeMethodAnnotation
        public void onLinkClicked(SyncUiLinkSpan.SyncUiLinkEvent e) {
            // Only the terms-of-service link is handled, opening the EULA in a web fragment.
            if (e.linkType == SyncUiLinkSpan.LinkType.TERMS_OF_SERVICE) {
                BaseDialogFragment.showFragment(WebViewContainerFragment.newInstance(
                        LegalWebFragment.createEulaArgs(true)));
            }
        }
    }

    public static void resetFromEvent(SyncLoginFragment f) {
        f.resetState();
    }

    public void startProviderLogin(SyncProvider provider, boolean quickSignUp) {
        // Does nothing once the fragment is detached, not added or being removed, so late
        // callbacks cannot touch a dead view.
        if (isDetached() || !isAdded() || isRemoving()) return;

        loginProvider = provider;
        // Every attempt posts a TRY event with the provider id before the sign-in type is chosen.
        EventBus.post(new SyncLoginProviderEvent(loginProvider.providerId, SyncLoginProviderEvent.LoginStep.TRY));
        switch (loginProvider.signInType) {
            case GOOGLE:
                state = LoginState.GOOGLE;

                Context context = getActivity();
                Intent intent = createAccountPickerIntent();

                // When no activity can handle the account chooser intent, the Google path falls
                // back to the web login with no account.
                if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    account = null;
                    ensureWebView();
                    startRequest(loginProvider.providerId, null, quickSignUp);
                } else {
                    startActivityForResult(createAccountPickerIntent(), 1000);
                }
                break;
            case WEBVIEW:
                account = null;
                ensureWebView();
                startRequest(loginProvider.providerId, null, quickSignUp);
                break;
            default:
                // Sign-in types other than GOOGLE and WEBVIEW only refresh the views.
                break;
        }
        updateVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 is the chooser result: on OK an Account is built from the name and type extras
        // and the token task runs in the background; any other result resets.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                account = new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
                        data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
                AsyncTasks.execute(new GoogleAuthTokenTask(getActivity(), account, new AuthTokenCallback(this)), new Void[0]);
            } else {
                resetState();
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                AsyncTasks.execute(new GoogleAuthTokenTask(getActivity(), account, new AuthTokenCallback(this)), new Void[0]);
            } else {
                fallbackToWebLogin(false);
            }
        }
    }

    /**
     * Clearing account first means a later err_code 405 no longer triggers another fallback;
     * loginProvider must be non-null here.
     */
    public final void fallbackToWebLogin(boolean quickSignUp) {
        account = null;
        ensureWebView();
        startRequest(loginProvider.providerId, null, quickSignUp);
    }

    /**
     * IDLE shows only the buttons; FIRST_REQUEST, SERVICE and GOOGLE show only the spinner;
     * WEBVIEW_LOADING shows the spinner over the web view; WEBVIEW shows only the web view.
     */
    public final void updateVisibility() {
        switch (state) {
            case IDLE:
                loginContainer.setVisibility(View.VISIBLE);
                loadingSpinner.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.GONE);
                break;
            case FIRST_REQUEST:
            case SERVICE:
            case GOOGLE:
                loginContainer.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.VISIBLE);
                webViewContainer.setVisibility(View.GONE);
                break;
            case WEBVIEW_LOADING:
                loginContainer.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.VISIBLE);
                webViewContainer.setVisibility(View.VISIBLE);
                break;
            case WEBVIEW:
                loginContainer.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the Play services account chooser intent limited to "com.google" account types, with
     * the remaining chooser extras set explicitly to null, false or zero.
     */
    public static Intent createAccountPickerIntent() {
        List<String> providerIds = Collections.singletonList("com.google");
        ArrayList<String> allowableAccountTypes = providerIds == null
                ? null
                : new ArrayList<>(providerIds);
        Preconditions.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
        Preconditions.checkArgument(true, "Consent is only valid for account chip styled account picker");
        Intent intent = new Intent();
        Preconditions.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
        Preconditions.checkArgument(true, "Consent is only valid for account chip styled account picker");
        intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("allowableAccounts", (Serializable) null);
        if (allowableAccountTypes != null) {
            intent.putExtra("allowableAccountTypes", allowableAccountTypes.toArray(new String[0]));
        }

        intent.putExtra("addAccountOptions", (Bundle) null);
        intent.putExtra("selectedAccount", (Parcelable) null);
        intent.putExtra("alwaysPromptForAccount", false);
        intent.putExtra("descriptionTextOverride", (String) null);
        intent.putExtra("setGmsCoreAccount", false);
        intent.putExtra("realClientPackage", (String) null);
        intent.putExtra("overrideTheme", 0);
        intent.putExtra("overrideCustomTheme", 0);
        intent.putExtra("hostedDomainFilter", (String) null);
        Bundle optionsBundle = new Bundle();
        if (!optionsBundle.isEmpty()) {
            intent.putExtra("first_party_options_bundle", optionsBundle);
        }

        return intent;
    }

    /**
     * Returns true whenever it consumed the fragment: with no provider, with any err_code, or with
     * a non-empty token. It returns false only when neither is present, letting the caller keep
     * navigating.
     */
    public static boolean handleTokenFragment(SyncLoginFragment fragment, String frag) {
        SyncProvider provider = fragment.loginProvider;
        if (provider == null) {
            return true;
        }
        // A non-numeric code becomes 0: "err_code=abc" shows the generic error and resets, while
        // "err_code=405" with a chosen Google account switches to web login.
        String codeStr = UrlUtils.getQueryParamValue(frag, "err_code", true);
        if (codeStr != null) {
            int errorCode;
            try {
                errorCode = Integer.parseInt(codeStr);
            } catch (NumberFormatException e) {
                errorCode = 0;
            }
            if (errorCode == 405 && fragment.account != null) {
                fragment.fallbackToWebLogin(false);
            } else {
                fragment.showErrorToast(R.string.sync_unexpected_error);
                fragment.resetState();
            }
            return true;
        }
        String token = UrlUtils.getQueryParamValue(frag, "token", true);
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        String accountId = UrlUtils.getQueryParamValue(frag, "email", true);
        String username = UrlUtils.getQueryParamValue(frag, "username", true);
        String realname = UrlUtils.getQueryParamValue(frag, "fullname", true);
        // Prefers username, then email, then an empty name.
        String accountName;
        if (!TextUtils.isEmpty(username)) {
            accountName = username;
        } else if (!TextUtils.isEmpty(accountId)) {
            accountName = accountId;
        } else {
            accountName = "";
        }
        // SERVICE keeps the spinner up while the shared controller logs in with the token; its
        // OAuth2Account is created once and reused on later logins.
        fragment.state = LoginState.SERVICE;
        SyncController syncManager = AppContext.getSyncController();
        syncManager.loginProvider = fragment.loginProvider.providerId;
        if (syncManager.account == null) {
            syncManager.account = new OAuth2Account(syncManager.new LoginProviderListener());
        }
        syncManager.account.loginWithToken(accountName, token);
        fragment.updateVisibility();
        return true;
    }

    public static void startLoginRequest(SyncLoginFragment fragment, String username, String password, boolean register) {
        // The second argument travels as the token of the TokenRequest, so a non-null value makes
        // it a POST.
        fragment.startRequest(username, password, register);
    }

    /**
     * The first argument is compared with one fixed provider id; shown callers pass
     * loginProvider.providerId. For that provider with no token the signup or login page loads
     * directly, register choosing signup; any other id starts a request to its social login URL, a
     * GET when password is null.
     */
    public final void startRequest(String username, String password, boolean register) {
        state = LoginState.FIRST_REQUEST;
        if ("opera".equals(username)) {
            if (password == null) {
                loadUrl(register ? AccountUrls.getSignupUrl() : AccountUrls.getLoginUrl(), AccountUrls.getHeaders());
            } else {
                setPendingRequest(new TokenRequest(AccountUrls.getLoginUrl(), password));
            }
        } else {
            setPendingRequest(new TokenRequest(AccountUrls.getSocialLoginUrl(username), password));
        }

        updateVisibility();
    }

    /**
     * Releasing the old request first makes the new one the only request whose callbacks act.
     */
    public final void setPendingRequest(TokenRequest request) {
        if (pendingRequest != null) {
            pendingRequest.release();
        }
        pendingRequest = request;
        ((NetworkClient) AppContext.getNetworkClient()).submit(pendingRequest);
    }

    /**
     * A non-null token makes the request a POST carrying it in the body; a null token gives a
     * body-less GET. It always reports itself as not recoverable.
     */
    public class TokenRequest extends RequestTypes.Request {
        public final String token;

        public TokenRequest(String url, String token) {
            super(url, token != null ? RequestTypes.Request.HttpMethod.POST
                            : RequestTypes.Request.HttpMethod.GET,
                    null, RequestTypes.RequestCategory.SYNC);
            this.token = token;
        }

        @Override
        public boolean isRecoverable() {
            return false;
        }

        @Override
        public void onFinished(unnamed.Request request) {
            // Adds the account headers to the outgoing request; for a POST the body is "token="
            // plus the token in UTF-8, so token "ab" sends the bytes of "token=ab".
            for (Map.Entry<String, String> entry : AccountUrls.getHeaders().entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
            if (token != null) {
                request.setBody(("token=" + token).getBytes(Charset.forName("UTF-8")));
            }
        }

        @Override
        public boolean handleResponse(HttpResponse response) {
            // A replaced request is swallowed; the current one clears itself and loads its own URL
            // in the WebView with the account headers.
            if (pendingRequest != this) return true;

            pendingRequest = null;
            loadUrl(url, AccountUrls.getHeaders());
            return true;
        }

        @Override
        public boolean onHeaders(HttpResponse httpres) {
            if (pendingRequest != this) return true;

            // Any 3xx status counts as a redirect, for example 302 / 100 == 3. A redirect to the
            // same URL resubmits a fresh request with the same token; otherwise a token fragment
            // is consumed or the Location is resolved against the request URL and loaded without
            // extra headers.
            if (httpres.getStatusCode() / 100 == 3) {
                String location = httpres.getHeader("Location");
                if (!TextUtils.isEmpty(location)) {
                    pendingRequest = null;
                    if (location.equals(url)) {
                        setPendingRequest(new TokenRequest(url, token));
                    } else {
                        Uri uri = Uri.parse(location);
                        String fragment = uri.getFragment();
                        if (fragment != null && handleTokenFragment(SyncLoginFragment.this, fragment)) {
                            return true;
                        }
                        uri = UrlUtils.resolveUri(url, uri);
                        if (uri == null) {
                            return false;
                        }
                        loadUrl(uri.toString(), null);
                    }
                    return true;
                }
            }
            // Non-redirects, redirects with an empty Location and unresolvable locations return
            // false so normal processing continues.
            return false;
        }

        @Override
        public void onComplete(boolean success, String errorMessage) {
            // For the current request this always ends the attempt: the message is shown as a
            // toast and the screen resets.
            if (pendingRequest != this) return;

            pendingRequest = null;
            showErrorToast(errorMessage);
            resetState();
        }
    }

    private void showErrorToast(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    public final void showErrorToast(int error) {
        showErrorToast(getResources().getString(error));
    }

    /**
     * Clearing loginProvider also cancels any delayed load queued in loadUrl; the WebView only
     * stops loading and is kept for the next attempt.
     */
    public final void resetState() {
        state = LoginState.IDLE;
        updateVisibility();
        loginProvider = null;
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }
        if (webViewHolder != null) {
            webViewHolder.webView.stopLoading();
        }
    }

    /**
     * Requires a non-null loginProvider and a host activity implementing LoginCallbacks. Without a
     * holder it creates one and calls itself again after 10 ms, so onLoginUrlReady runs twice for
     * that load.
     */
    public final void loadUrl(final String url, final Map<String, String> addHeaders) {
        state = LoginState.WEBVIEW_LOADING;
        updateVisibility();

        ((LoginCallbacks) getActivity()).onLoginUrlReady(loginProvider.providerId);

        if (webViewHolder == null) {
            ensureWebView();
            final SyncProvider provider = loginProvider;

            // Load shortly on the new web view, unless the provider has changed meanwhile.
            webViewHolder.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginProvider == provider) loadUrl(url, addHeaders);
                }
            }, 10);
        } else if (addHeaders == null) {
            // pageLoaded is cleared before every real load so the holder tracks completion of
            // this page only.
            webViewHolder.pageLoaded = false;
            webViewHolder.webView.loadUrl(url);
        } else {
            webViewHolder.pageLoaded = false;
            webViewHolder.webView.loadUrl(url, addHeaders);
        }
    }

    @Override
    public void onPause() {
        // Each pause tells the host activity the login is done, matching the onLoginUrlReady calls
        // from loadUrl.
        super.onPause();
        ((LoginCallbacks) getActivity()).onLoginDone();
    }

    /**
     * The host activity must implement this; loadUrl and onPause cast to it and would throw
     * ClassCastException otherwise.
     */
    public interface LoginCallbacks {
        void onLoginDone();
        void onLoginUrlReady(String providerId);
    }

    /**
     * Convenience method that shows a login dialog flow and executes either function when done.
     */
    public static void showLoginDialog(final Runnable onSuccess, final Runnable onFailure) {
        // The method choice dialog is queued through the EventBus; choosing a provider builds a
        // close-all login fragment with an empty fragment name, sets the provider and callbacks
        // directly on its fields and shows it on the back stack, while cancelling runs onFailure.
        AccountLoginDialog choiceDialog = new AccountLoginDialog();
        choiceDialog.listener = new AccountLoginDialog.Listener() {
            @Override
            public void onMethodChosen(SyncProvider provider) {
                SyncLoginFragment loginDialog = new SyncLoginFragment();

                Bundle args = new Bundle();
                args.putString("fragment_name", "");
                args.putBoolean("close_all_key", true);
                loginDialog.setArguments(args);

                loginDialog.loginProvider = provider;
                loginDialog.successAction = onSuccess;
                loginDialog.failureAction = onFailure;

                ShowFragmentOperation.Builder b = ShowFragmentOperation.of(loginDialog);
                b.addToBackStack = true;
                EventBus.post(b.build());
            }

            @Override
            public void onCancelled() {
                if (onFailure != null) onFailure.run();
            }
        };
        EventBus.post(new UiDialogFragment.QueueEvent(choiceDialog));
    }

    /**
     * Steps of one login attempt; updateVisibility decides which views each step shows.
     */
    public enum LoginState {
        IDLE,
        FIRST_REQUEST,
        WEBVIEW,
        WEBVIEW_LOADING,
        GOOGLE,
        SERVICE,
    }
}
