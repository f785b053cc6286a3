/*
 * Theme listener on the phone-number input layout. Its applyTheme reruns the fragment's
 * applyCountryIconTint, so the prefix separator gets the shade for the current style; dark-theme
 * change callbacks do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.opera.android.OperaThemeManager;

public final class ThemeRefreshListener extends OperaThemeManager.ViewThemeListener {
   public final PhoneNumberEntryFragment fragment;

   public ThemeRefreshListener(View view, PhoneNumberEntryFragment fragment, View rootView) {
      super(view);
      this.fragment = fragment;
   }

   @Override
   public void onDarkThemeChanged(boolean isDarkStyle) {
   }

   @Override
   public void applyTheme(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.fragment.applyCountryIconTint();
   }
}
