/*
 * Settings screen for the notification bar backed by FacebookNotificationBar and
 * FacebookNotifications. onCreateView inflates the preview, sends the enable wrapper's clicks to
 * this fragment, syncs the switch through updateViews and registers notificationListener on the
 * EventBus; onDestroyView unregisters it. Each FacebookNotificationEvent runs updateViews again. A
 * wrapper click opens the enable dialog when there is no user id and the bar is off, and otherwise
 * goes to the base class.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraClickFrameLayout;
import com.opera.android.notifications.FacebookNotificationEvent;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.mini.pro.R;

public class FacebookNotificationBarFragment extends NotificationBarFragment {
   /**
    * Set by setNotificationEnabled and cleared by the next wrapper click, which then skips the
    * enable-dialog check and goes straight to the base class.
    */
   public boolean ignoreNextClick;
   public final FacebookNotificationBarFragment.NotificationEventListener notificationListener = new NotificationEventListener();

   public FacebookNotificationBarFragment() {
      super(R.string.facebook_notification_bar_settings_option);
   }

   /**
    * Static route that the inner listener uses to reach updateViews.
    */
   public static void refreshViews(FacebookNotificationBarFragment fragment) {
      fragment.updateViews();
   }

   @Override
   public void setNotificationEnabled(boolean enabled) {
      // The setting is stored first, so updateViews below reads the new state.
      AppContext.getFacebookNotificationBar().setEnabled(enabled);
      this.updateViews();
      this.ignoreNextClick = true;
   }

   @Override
   public void applyPreviewFilter(View view, ColorFilter filter, float alpha) {
      FacebookNotificationBar settings = AppContext.getFacebookNotificationBar();
      if (settings == null) {
         throw null;
      } else {
         // The tint is applied by an ImageTintCallback that holds the view, filter and alpha and
         // is run through runWithCookies with the view's context.
         settings.runWithCookies(new ImageTintCallback(settings, view, filter, alpha), view.getContext(), false, false, false, false);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      inflater.inflate(R.layout.facebook_notification_bar, this.previewContainer);
      this.notificationSwitch.setCaptionRes(R.string.facebook_notification_bar_settings_option);
      this.notificationSwitch.setStatusRes(R.string.facebook_notification_bar_settings_option_description);
      ((ExtraClickFrameLayout)view.findViewById(R.id.notification_bar_enable_wrapper)).clickListener = this;
      this.updateViews();
      // Registered after the first updateViews; it must be balanced by the unregister call in
      // onDestroyView.
      EventBus.register(this.notificationListener);
      return view;
   }

   public final void updateViews() {
      boolean hasUserId = AppContext.getFacebookNotifications().hasUserId();
      boolean notRegistering = AppContext.getFacebookNotifications().registrationState == FacebookNotifications.RegistrationState.NONE;
      // The switch stays enabled when the user has an id or the bar is already on, so a bar that
      // is on can still be turned off.
      this.notificationSwitch.setEnabled(hasUserId || FacebookNotificationBar.isEnabled());
      // Clicks are blocked while the registration state is anything other than NONE.
      this.notificationSwitch.setClickable(notRegistering);
      this.notificationSwitch.setChecked(FacebookNotificationBar.isEnabled());
   }

   @Override
   public void onDestroyView() {
      // Unregistered before the base teardown, so no later event calls updateViews on views being
      // destroyed.
      EventBus.unregisterQuietly(this.notificationListener);
      super.onDestroyView();
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.notification_bar_enable_wrapper) {
         if (this.ignoreNextClick) {
            this.ignoreNextClick = false;
         } else if (!AppContext.getFacebookNotifications().hasUserId() && !FacebookNotificationBar.isEnabled()) {
            // With no user id and the bar off, the dialog takes the place of the base class click
            // handling.
            FacebookNotificationsFragment.showFacebookEnableDialog(this.getActivity(), false, true);
            return;
         }
      }
      super.onClick(view);
   }

   public class NotificationEventListener {
      @RuntimeMethodAnnotation
      public void onEvent(FacebookNotificationEvent event) {
         FacebookNotificationBarFragment.refreshViews(FacebookNotificationBarFragment.this);
      }
   }
}
