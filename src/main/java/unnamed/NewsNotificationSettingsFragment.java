/*
 * Settings screen for the news notification bar, showing a switch backed by NewsBarNotifier's
 * preferences and a preview of the bar. Toggling the switch writes notification_bar_enabled and
 * then refreshes or hides the bar. The switch stays disabled until the notifier's one-shot
 * listener reports a result, or is re-enabled at once if the value did not change. The preview
 * uses placeholder content: a grey 1x1 bitmap as the icon, blank title and text, the refresh
 * button and the settings glyph.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class NewsNotificationSettingsFragment  extends NotificationBarFragment {

    public NewsNotificationSettingsFragment() {
        super(R.string.news_notification_bar_settings_option);
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        NewsBarNotifier manager = NewsBarNotifier.getInstance();
        // Disabling the switch first blocks further toggles while the bar is being updated.
        notificationSwitch.setEnabled(false);
        // The listener removes itself when it fires; the null check skips re-enabling when no
        // switch is set any more.
        manager.listener = new NewsBarSettings.BarStateListener() {
            @Override
            public void onResult(boolean success) {
                manager.listener = null;
                if (notificationSwitch != null) {
                    notificationSwitch.setEnabled(true);
                }
            }
        };
        Context context = getContext();
        // Only a real change is written and acted on; isNotificationBarEnabled is read after the
        // write, so the refresh or hide follows the new value.
        if (manager.prefs.getBoolean("notification_bar_enabled", false) != enabled) {
            manager.prefs.edit().putBoolean("notification_bar_enabled", enabled).apply();
            if (manager.isNotificationBarEnabled()) {
                manager.refreshNewsBar(context);
            } else {
                manager.hideNotificationBar(context);
            }
        } else {
            // Nothing is written on this branch, so the listener is dropped and the switch
            // re-enabled directly.
            manager.listener = null;
            notificationSwitch.setEnabled(true);
        }
    }

    @Override
    public void applyPreviewFilter(View view, ColorFilter colorFilter, float alpha) {
        MainThread.init();
        final Context context = view.getContext();

        final int colorRes = ContextCompat.getColor(context, R.color.grey300);
        // A 1x1 RGB_565 bitmap filled with the grey300 colour serves as the large icon; if it is
        // null, the default icon is shown in place of the icon and the small icon.
        Bitmap bitmap = BitmapUtils.createBitmap(new int[]{colorRes}, 1, 1, Bitmap.Config.RGB_565);
        boolean hasLargeIcon = bitmap != null;
        ViewUpdater viewUpdater = new ViewUpdater(view, bitmap, colorFilter, alpha);
        viewUpdater.setVisibility(R.id.normal_push_content, View.VISIBLE);
        viewUpdater.setImage(com.opera.mini.pro.R.id.icon, bitmap);
        viewUpdater.setVisibility(com.opera.mini.pro.R.id.icon, hasLargeIcon ? View.VISIBLE : View.GONE);
        viewUpdater.setVisibility(R.id.small_icon, hasLargeIcon ? View.VISIBLE : View.GONE);
        viewUpdater.setVisibility(R.id.default_icon, hasLargeIcon ? View.GONE : View.VISIBLE);
        viewUpdater.setStyledText(com.opera.mini.pro.R.id.title, "");
        // " " is not empty, so this branch is not taken and the text view gets a single space.
        if (TextUtils.isEmpty(" ")) {
            viewUpdater.setVisibility(com.opera.mini.pro.R.id.text, View.GONE);
        } else {
            viewUpdater.setStyledText(com.opera.mini.pro.R.id.text, " ");
        }
        viewUpdater.setVisibility(R.id.button_refresh, View.VISIBLE);
        // The refresh button is tinted and faded here with the updater's own filter and alpha
        // before its image is set.
        ImageView refresh = (ImageView) viewUpdater.rootView.findViewById(R.id.button_refresh);
        refresh.setColorFilter(viewUpdater.colorFilter);
        refresh.setAlpha(viewUpdater.alpha);
        refresh.setImageResource(R.drawable.news_feed_notification_refresh);

        // The small icon is hidden again after the earlier visibility calls, so it ends up gone
        // whatever the bitmap result.
        viewUpdater.setVisibility(R.id.small_icon, View.GONE);
        viewUpdater.setImage(R.id.settings,
                BitmapUtils.createIconBitmap(view.getContext(), R.string.glyph_notification_bar_setting, R.color.black_54));

        // The icon group is given the collapsed notification height as its width.
        int expectedWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.notification_height_collapsed);
        View iconGroup = view.findViewById(com.opera.mini.pro.R.id.icon_group);
        iconGroup.getLayoutParams().width = expectedWidth;
        iconGroup.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The bar layout is inflated into the base class's previewContainer, where
        // applyPreviewFilter can then style it.
        inflater.inflate(R.layout.news_bar_notification, previewContainer);
        notificationSwitch.setCaptionRes(R.string.news_notification_bar_settings_option);
        notificationSwitch.setStatusRes(R.string.news_notification_bar_settings_option_description);

        final NewsBarNotifier manager = NewsBarNotifier.getInstance();
        // The switch starts from the notifier's current state and can only be used while the news
        // feed is visible.
        notificationSwitch.setCheckedSilently(manager.isNotificationBarEnabled());
        notificationSwitch.setEnabled(NotificationHelper.isNewsFeedVisible());
        return view;
    }
}
