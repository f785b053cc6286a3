/*
 * Slide-in popup that offers a Facebook home-screen shortcut and, when a listener is given, a
 * save-password choice. createPopup returns a spec whose inflation callback sets the title text,
 * shows or hides the password checkbox depending on the listener, and can hide the home-screen
 * checkbox. The popup closes in three ways: the OK button, a dimmer tap, or a dismiss request.
 * Each way reports the password answer to the listener's result callback, if there is a listener,
 * and posts one FacebookPopupClosedEvent. A dimmer tap stores its event in closedEvent, and
 * onDismissRequested posts that instead of a CANCEL event.
 */
package com.opera.android.notifications;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.utilities.ShortcutManagerHelper;
import com.opera.mini.pro.R;

import unnamed.ConfirmDialogProvider;
import unnamed.EventBus;
import unnamed.FacebookPopupListener;
import unnamed.BasePopup;
import unnamed.SlideInPopup;
import unnamed.SingleClickListener;
import unnamed.SlideInPopupView;

public class FacebookPopup extends SlideInPopupView {

  /**
   * Set only by onTap.
   */
  public FacebookPopupClosedEvent closedEvent;

  /**
   * Non-null exactly when the password checkbox was made visible; it is cast to
   * FacebookPopupListener to report results.
   */
  public PopupListener listener;

  public FacebookPopup(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  /**
   * showTitle swaps in the alternate title, popupListener enables the password option, and
   * showHomescreenOption keeps the shortcut checkbox visible.
   */
  public static BasePopup.Spec createPopup(
      final boolean showTitle,
      final PopupListener popupListener,
      final boolean showHomescreenOption) {
    return new BasePopup.Spec(
        R.layout.facebook_popup,
        new BasePopup.Spec.Callback() {
          @Override
          public void onDiscarded() {}

          @Override
          public void onInflated(SlideInPopup popupImpl) {
            // The title is changed only when asked; otherwise the layout's text stays.
            if (showTitle) {
              TextView title =
                  ((TextView)
                      popupImpl.findViewById(R.id.fb_title));
              title.setText(popupImpl.getContext().getString(R.string.facebook_popup_message_2));
            }
            // The listener's presence decides whether the password checkbox is offered.
            if (popupListener != null) {
              ((FacebookPopup) popupImpl).listener = popupListener;
              popupImpl.findViewById(R.id.fb_save_password).setVisibility(View.VISIBLE);
            } else {
              popupImpl.findViewById(R.id.fb_save_password).setVisibility(View.GONE);
            }

            // The hidden checkbox is also unchecked, so OK and dimmer taps never add a shortcut
            // when it is hidden.
            if (!showHomescreenOption) {
              CheckBox addHomescreen =
                  (CheckBox) popupImpl.findViewById(R.id.fb_add_to_homescreen);
              addHomescreen.setVisibility(View.GONE);
              addHomescreen.setChecked(false);
            }
          }
        });
  }

  public static void addFacebookShortcut(Context context) {
    // Pins a home-screen shortcut that opens mobile Facebook with a speed-dial ref parameter.
    ShortcutManagerHelper.addShortcutWithResource(
        context,
        "fb_shortcut",
        "fb_shortcut",
        Uri.parse("https://m.facebook.com/?ref=opera_speed_dial"),
        "Facebook",
        R.drawable.facebook_signin,
        false);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Wired here because the child views exist only after inflation.
    final TextView okButton = (TextView) findViewById(R.id.fb_ok_button);
    final CheckBox addHomescreen = (CheckBox) findViewById(R.id.fb_add_to_homescreen);
    final CheckBox savePassword = (CheckBox) findViewById(R.id.fb_save_password);

    okButton.setOnClickListener(
        new SingleClickListener() {
          @Override
          public void onSingleClick(View view) {
            // A checked home-screen box adds the shortcut at once.
            boolean isShortcutNeeded = addHomescreen.isChecked();
            if (isShortcutNeeded) {
              addFacebookShortcut(getContext());
            }
            boolean isSetSaveCredentials = false;
            // The password answer is POSITIVE when the box is checked and NEGATIVE otherwise, and
            // it is sent only when a listener exists.
            if (listener != null) {
              isSetSaveCredentials = savePassword.isChecked();
              ((FacebookPopupListener) listener)
                  .notifier
                  .listener
                  .onResult(
                      isSetSaveCredentials
                          ? ConfirmDialogProvider.ButtonResult.POSITIVE
                          : ConfirmDialogProvider.ButtonResult.NEGATIVE);
            }
            // Home-screen checked also serves as accepted. For example, with the box checked and
            // no listener the event is (true, true, OK_BUTTON, false, false, false).
            FacebookPopupClosedEvent event =
                new FacebookPopupClosedEvent(
                    isShortcutNeeded,
                    isShortcutNeeded,
                    FacebookPopupCloseReason.OK_BUTTON,
                    listener != null,
                    isSetSaveCredentials,
                    isSetSaveCredentials);
            EventBus.post(event);
            // The OK path posts directly and leaves closedEvent unset.
            hide();
          }
        });
  }

  /**
   * A dimmer tap applies the checked options the same way as OK. The event is stored first so that
   * onDismissRequested sends it instead of building a CANCEL event.
   */
  @Override
  public void onTap(Dimmer dimmer) {
    // Unlike the OK handler, this path checks the views for null.
    CheckBox addHomescreen = (CheckBox) findViewById(R.id.fb_add_to_homescreen);
    CheckBox savePassword = (CheckBox) findViewById(R.id.fb_save_password);

    boolean addedToHomeScreen = false;

    if (addHomescreen != null && addHomescreen.isChecked()) {
      addFacebookShortcut(getContext());
      addedToHomeScreen = true;
    }
    // The password option counts as offered only if both the view and a listener are present.
    boolean isPasswordOptionPresent = savePassword != null && listener != null;
    boolean isSetSaveCredentials = false;
    if (isPasswordOptionPresent) {
      isSetSaveCredentials = savePassword.isChecked();
      ((FacebookPopupListener) listener)
          .notifier
          .listener
          .onResult(
              isSetSaveCredentials
                  ? ConfirmDialogProvider.ButtonResult.POSITIVE
                  : ConfirmDialogProvider.ButtonResult.NEGATIVE);
    }
    closedEvent =
        new FacebookPopupClosedEvent(
            addedToHomeScreen,
            addedToHomeScreen,
            FacebookPopupCloseReason.DIMMER,
            isPasswordOptionPresent,
            isSetSaveCredentials,
            isSetSaveCredentials);
    // Hides the popup and posts the stored DIMMER event.
    onDismissRequested();
  }

  @Override
  public int getDimmerValue() {
    // Dimmer strength comes from a resource value.
    return getResources().getInteger(R.integer.slide_in_popup_dimmer_value_settings);
  }

  @Override
  public void onDismissRequested() {
    hide();
    if (closedEvent != null) {
      EventBus.post(closedEvent);
    } else {
      CheckBox addHomescreen = (CheckBox) findViewById(R.id.fb_add_to_homescreen);
      CheckBox savePassword = (CheckBox) findViewById(R.id.fb_save_password);
      // A plain dismiss always reports CANCELLED, whatever the password checkbox shows.
      if (listener != null) {
        ((FacebookPopupListener) listener)
            .notifier
            .listener
            .onResult(ConfirmDialogProvider.ButtonResult.CANCELLED);
      }
      // The cancel event still records checkbox states but marks it not accepted and the last flag
      // false. For example, both boxes checked with a listener give (true, false, CANCEL, true,
      // true, false).
      EventBus.post(
          new FacebookPopupClosedEvent(
              addHomescreen != null && addHomescreen.isChecked(),
              false,
              FacebookPopupCloseReason.CANCEL,
              savePassword != null && listener != null,
              savePassword != null && listener != null && savePassword.isChecked(),
              false));
    }
  }

  /**
   * Empty marker type; the handlers cast it to FacebookPopupListener to reach the result callback.
   */
  public interface PopupListener {}

  /**
   * Posted once per close; the constructor's page argument becomes closeReason.
   */
  public static final class FacebookPopupClosedEvent {
    public final boolean homescreenChecked;
    public final boolean dialogAccepted;
    public final FacebookPopupCloseReason closeReason;
    public final boolean passwordOffered;
    public final boolean passwordSaved;
    public final boolean passwordChecked;

    public FacebookPopupClosedEvent(
        boolean homescreenChecked,
        boolean dialogAccepted,
        FacebookPopupCloseReason page,
        boolean passwordOffered,
        boolean passwordSaved,
        boolean passwordChecked) {
      this.homescreenChecked = homescreenChecked;
      this.dialogAccepted = dialogAccepted;
      this.closeReason = page;
      this.passwordOffered = passwordOffered;
      this.passwordSaved = passwordSaved;
      this.passwordChecked = passwordChecked;
    }
  }
}
