/*
 * Settings screen for the favorite notification bar, with a preview of the bar built from
 * placeholders. Toggling the switch writes the preference, posts a FavoriteBarSwitchEvent and
 * schedules a refresh. The switch stays disabled until a one-shot listener on the shared
 * FavoriteBarManager reports back. The preview fills each tile with a grey 1x1 thumbnail and a
 * placeholder title, faded by the given alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.notifications.favoritebar.FavoriteBarSwitchEvent;
import com.opera.android.settings.SwitchButton;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class FavoriteBarSettingsFragment extends NotificationBarFragment {
    public FavoriteBarSettingsFragment() {
        super(R.string.favorite_notification_bar_settings_option);
    }

    @Override
    public void setNotificationEnabled(final boolean enabled) {
        // The manager holds a single listener slot, so a second toggle before a result replaces
        // the first listener.
        final FavoriteBarManager notifier = FavoriteBarManager.getInstance();
        // The switch stays disabled until the notifier reports a result through its listener.
        this.notificationSwitch.setEnabled(false);
        // The listener clears itself before re-enabling the switch, so it acts on one result only.
        notifier.listener = new FavoriteBarManager.RefreshListener() {
            @Override
            public void onResult(final boolean refreshed) {
                notifier.listener = null;
                // The switch is read again at result time and null-checked, because the result may
                // arrive after the fragment's views have changed.
                final SwitchButton switchButton = FavoriteBarSettingsFragment.this.notificationSwitch;
                if (switchButton != null) {
                    switchButton.setEnabled(true);
                }
            }
        };
        final Context context = this.requireContext();
        // Preference, event and refresh happen only on a real change; repeating the current state
        // only re-enables the switch, since no result will come.
        if (notifier.isNotificationBarEnabled() != enabled) {
            // apply() writes asynchronously; isNotificationBarEnabled may read the new value from the in-memory
            // preferences right away.
            notifier.prefs.edit().putBoolean("notification_bar_enabled", enabled).apply();
            EventBus.post(new FavoriteBarSwitchEvent(enabled));
            notifier.scheduleRefresh(context, true, true);
        } else {
            // Clears the listener here, since no refresh was scheduled to call it.
            notifier.listener = null;
            this.notificationSwitch.setEnabled(true);
        }
    }

    @Override
    public void applyPreviewFilter(final View view, final ColorFilter colorFilter, final float n) {
        MainThread.init();
        // One 1x1 RGB_565 bitmap in grey300 is created and shared as the thumbnail of every tile.
        final Bitmap bitmap = BitmapUtils.createBitmap(new int[] { ContextCompat.getColor(view.getContext(), R.color.grey300) }, 1, 1, Bitmap.Config.RGB_565);
        final ViewGroup viewGroup = (ViewGroup)((ViewGroup)view).findViewById(R.id.favorite_bar);
        if (viewGroup != null) {
            // Only ViewGroup children are treated as tiles; each one must contain a thumbnail
            // ImageView and a title TextView, or the casts and calls below fail.
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    final ImageView imageView = (ImageView)child.findViewById(R.id.thumbnail);
                    // The filter is only applied to images other than the grey placeholder
                    if (bitmap != bitmap) {
                        imageView.setColorFilter(colorFilter);
                        imageView.setAlpha(n);
                    }
                    imageView.setImageBitmap(bitmap);
                    final TextView textView = (TextView)child.findViewById(com.opera.mini.pro.R.id.title);
                    // Uses the U+2580 block glyph when the font can draw it and "=" otherwise,
                    // passed with a count of 4 to repeatString.
                    final String s = GlyphSupport.create().hasGlyph("\u2580") ? "\u2580" : "=";
                    // Converts the 0..1 fade into a 0..255 alpha; for example n = 0.5 gives 127.5,
                    // truncated to 127.
                    final int alpha = (int) (255.0f * n);
                    textView.setText("" + AppUtils2.repeatString(s, 4));
                    textView.setTextColor(textView.getTextColors().withAlpha(alpha));
                }
            }
            // The arrow gets its own icon bitmap, drawn from a glyph string resource in black_54.
            final Bitmap iconBitmap = BitmapUtils.createIconBitmap(view.getContext(), R.string.glyph_favorite_bar_right_arrow, R.color.black_54);
            final ImageView arrowView = (ImageView)viewGroup.findViewById(R.id.arrow);
            // The arrow takes the colour filter and fade only when its bitmap is not the shared
            // placeholder.
            if (iconBitmap != bitmap) {
                arrowView.setColorFilter(colorFilter);
                arrowView.setAlpha(n);
            }
            arrowView.setImageBitmap(iconBitmap);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflates the preview layout into the container supplied by the parent fragment's view.
        layoutInflater.inflate(R.layout.favorite_notification_settings, this.previewContainer);
        this.notificationSwitch.setCaptionRes(R.string.favorite_notification_bar_settings_option);
        this.notificationSwitch.setStatusRes(R.string.favorite_notification_bar_settings_option_description);
        // Shown as checked only when the feature is available and the bar preference is on.
        this.notificationSwitch.setCheckedSilently(NotificationHelper.isFeatureEnabled() && FavoriteBarManager.getInstance().isNotificationBarEnabled());
        // The switch cannot be used at all while the feature is unavailable.
        this.notificationSwitch.setEnabled(NotificationHelper.isFeatureEnabled());
        return onCreateView;
    }
}
