/*
 * Builds a black view holding a centered progress spinner and a centered error message, both
 * hidden at first. All texts start as built-in English defaults that locale translations may
 * replace. onMeasure fits a 1.777 width-to-height ratio into the parent's constraints, then
 * measures children against the final size as exact specs. Callers show content by changing the
 * visibility of the public fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Error screen for the player.
 */
public final class PlayerErrorView extends FrameLayout {

    public final ProgressBar progressBar;
    public final TextView errorText;
    public PlayerErrorView(Context context) {
        super(context, null, ThemeUtils.resolveDefStyleAttr(context));


        Locale locale;

        Resources resources = context.getResources();
        // Falls back to the default locale when the resources, their configuration or its locale
        // are missing, so the locale is never null below.
        if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().locale != null) {
            locale = resources.getConfiguration().locale;
        } else {
            locale = Locale.getDefault();
        }

        // English defaults keyed by string id; the two translation calls below may replace entries
        // in this map.
        HashMap<String, String> strings = StringUtils.newMapOfPairs("error_initializing_player", "An error occurred while initializing the YouTube" +
                " player.", "get_youtube_app_title", "Get YouTube App");
        strings.put("get_youtube_app_text", "This app won't run without the YouTube App, which is missing from your device");
        strings.put("get_youtube_app_action", "Get YouTube App");
        strings.put("enable_youtube_app_title", "Enable YouTube App");
        strings.put("enable_youtube_app_text", "This app won't work unless you enable the YouTube App.");
        strings.put("enable_youtube_app_action", "Enable YouTube App");
        strings.put("update_youtube_app_title", "Update YouTube App");
        strings.put("update_youtube_app_text", "This app won't work unless you update the YouTube" +
                " App.");
        strings.put("update_youtube_app_action", "Update YouTube App");
        // Apply translations for the language, then for the language_country pair
        DeviceUtils.putTranslations(strings, locale.getLanguage());
        // Because this pass runs second, anything it puts for a pair such as pt_BR replaces what
        // the language-only pt pass put. The capacity is the two lengths plus one for the
        // underscore.
        DeviceUtils.putTranslations(strings, (new StringBuilder(1 + String.valueOf(locale.getLanguage()).length() + String.valueOf(locale.getCountry()).length())).append(locale.getLanguage()).append("_")
                .append(locale.getCountry()).toString());

        String errorInitializingPlayer = strings.get("error_initializing_player");
        String getAppTitle = strings.get("get_youtube_app_title");
        String getAppText = strings.get("get_youtube_app_text");
        String getAppAction = strings.get("get_youtube_app_action");
        String enableAppTitle = strings.get("enable_youtube_app_title");
        String enableAppText = strings.get("enable_youtube_app_text");
        String enableAppAction = strings.get("enable_youtube_app_action");
        String updateAppTitle = strings.get("update_youtube_app_title");
        String updateAppText = strings.get("update_youtube_app_text");
        String updateAppAction = strings.get("update_youtube_app_action");

        setBackgroundColor(Color.BLACK);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        final LayoutParams progressLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progressBar, progressLayoutParams);

        // These are in dp and converted to px
        final int horizontalPadding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 10 dp is
        // 26.25, which becomes 26 px.
        final int verticalPadding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);

        errorText = new TextView(context);
        errorText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        // Set after the text appearance so that white overrides the appearance's color.
        errorText.setTextColor(Color.WHITE);
        errorText.setVisibility(View.GONE);
        errorText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        errorText.setGravity(Gravity.CENTER);
        errorText.setText(errorInitializingPlayer);
        final LayoutParams errorTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(errorText, errorTextLayoutParams);
    }

    // Make the Player fit as much of this view as possible while maintaining aspect ratio
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // When both sides are exact, the given size is used even if it breaks the ratio.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;
        } else if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.UNSPECIFIED)) {
            width = widthSize;
            height = (int) (widthSize / 1.777f);
        } else if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.UNSPECIFIED)) {
            height = heightSize;
            width = (int) (heightSize * 1.777f);
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = widthSize;
            height = (int) (widthSize / 1.777f);
            if (heightSize < widthSize / 1.777f) {
                height = heightSize;
                width = (int) (heightSize * 1.777f);
            }
        } else {
            // Both sides unspecified leaves nothing to derive from, so the size is 0×0.
            width = 0;
            height = 0;
        }

        // resolveSize caps a derived size at an AT_MOST bound and takes an EXACTLY size as given.
        // An exact width of 1280 with at most 500 height derives 720, which is clipped to 500.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        // Children are measured against the final size as exact specs, so the centered spinner and
        // text are placed within it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
