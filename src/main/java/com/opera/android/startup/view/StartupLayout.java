/*
 * Custom frame layout that measures and places up to three children itself: a logo centred at the
 * top, a footer pinned to the bottom, and content either centred in the space between them or
 * top-aligned under the logo. onMeasure stores logoMargin and contentMatchesParent, and onLayout
 * reads them, so it relies on Android measuring before layout. Whether the logo and illustration
 * are shown comes from boolean resources, read again after inflation and on each configuration
 * change.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import unnamed.ConfigurationAware;
import unnamed.InstallStateListener;
import unnamed.ResourceUtils;

public class StartupLayout extends LayoutDirectionFrameLayout implements ConfigurationAware, InstallStateListener {

    public StartupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View logo;
    public View content;
    public View illustration;
    public View footer;

    public int startupPadding;
    public int logoMargin;
    public int contentAvailableHeight;

    public boolean contentMatchesParent;

    /**
     * AT_MOST caps the child at size but lets it measure smaller, so the measured heights used
     * later can be below the space offered.
     */
    public static int makeAtMostSpec(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /**
     * A missing logo or illustration is skipped; otherwise its visibility follows a boolean
     * resource.
     */
    public final void updateVisibility() {
        if (logo != null) {
            logo.setVisibility(ResourceUtils.getBoolean(getResources(), R.bool.onboarding_show_logo) ?
                    View.VISIBLE : View.GONE);
        }
        if (illustration != null) {
            illustration.setVisibility(ResourceUtils.getBoolean(getResources(), R.bool.onboarding_show_illustration) ?
                    View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reading the booleans again lets a configuration change show or hide the logo and
        // illustration.
        updateVisibility();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.logo);
        content = findViewById(R.id.content);
        illustration = findViewById(R.id.illustration);
        footer = findViewById(R.id.footer);

        // startupPadding fills in for an absent logo or footer: half of it above the content, and
        // at the bottom half in onLayout but the whole of it in onMeasure.
        startupPadding = getResources().getDimensionPixelSize(R.dimen.startup_padding);

        updateVisibility();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Works from the bottom up: the footer's height is taken off first, then the logo is
        // placed, and the content goes in the space that is left.
        int layoutBottom = getHeight();

        if (footer != null && footer.getVisibility() != GONE) {
            int footerHeight = footer.getMeasuredHeight();
            footer.layout(0, layoutBottom - footerHeight, getWidth(), layoutBottom);
            layoutBottom -= footerHeight;
        } else {
            layoutBottom -= (startupPadding / 2);
        }

        int offsetY = 0;
        // Top margin above the logo; not counted when centering the content
        int logoTopMargin = 0;

        if (logo != null && logo.getVisibility() != GONE) {
            int logoWidth = logo.getMeasuredWidth();
            int logoHeight = logo.getMeasuredHeight();

            int logoX = (getWidth() - logoWidth) / 2;
            logo.layout(logoX, logoMargin, logoX + logoWidth, logoMargin + logoHeight);

            logoTopMargin = logoMargin;
            // offsetY becomes the full logo block of margin, logo and margin; for example a logo
            // 56 px tall with logoMargin 33 gives 122.
            offsetY = logoHeight + (logoMargin * 2) + offsetY;
        } else {
            offsetY += (startupPadding / 2);
        }

        if (content != null) {
            // The top margin is taken out so the region starts right at the logo's bottom edge;
            // for example layoutBottom 900 with the logo above gives 900 - 89 = 811 px.
            int availableHeight = layoutBottom - (offsetY - logoTopMargin);

            if (!contentMatchesParent) {
                // Continuing the example, content 400 px tall gets offsetY 89 + (811 - 400) / 2 =
                // 294, which centres it in the region.
                offsetY = offsetY - logoTopMargin + (availableHeight - content.getMeasuredHeight()) / 2;
            }

            // A MATCH_PARENT content starts straight after the logo block; in every case it spans
            // the full width.
            content.layout(0, offsetY, getWidth(), offsetY + content.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Logo makes up for ~30% of the screen:
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (logo != null && logo.getVisibility() != GONE) {
            // The logo band is 30% of the height; for example a height of 1000 gives 300, and 300
            // / 2.2 is about 136, so the 56 dp cap in pixels wins.
            int logoWebHeight = (int) (availableHeight * 0.3F);

            // use the ratio of the logo to calculate the height
            int logoHeight = (int) Math.min(logoWebHeight / 2.2F, AppUtils2.dpToPx(56.0F));

            // Kept for onLayout, which puts this margin both above and below the logo.
            logoMargin = (int) (logoHeight * 0.6F);

            measureChild(logo, widthMeasureSpec, makeAtMostSpec(logoHeight));

            logoHeight += (logoMargin * 2);

            availableHeight -= logoHeight;
        } else {
            availableHeight -= (startupPadding / 2);
        }

        // A hidden or missing footer still reserves the full startupPadding at the bottom.
        int footerHeight = startupPadding;

        if (footer != null && footer.getVisibility() != GONE) {
            // The footer may use everything left after the logo, and the content gets what remains
            // after the footer.
            measureChild(footer, widthMeasureSpec, makeAtMostSpec(availableHeight));
            footerHeight = footer.getMeasuredHeight();
        }

        availableHeight -= footerHeight;
        contentAvailableHeight = availableHeight;

        if (content != null) {
            // Recorded so that onLayout top-aligns MATCH_PARENT content instead of centring it.
            contentMatchesParent = content.getLayoutParams().height == LayoutParams.MATCH_PARENT;
            measureChild(content, widthMeasureSpec, makeAtMostSpec(availableHeight));
        }

        // The layout always takes the full sizes of both specs, whatever its children need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
