/*
 * A browser scroll view on WebView that embeds a title bar as tall as the toolbar above the page,
 * through reflection on WebView methods looked up once when the class loads. ScrollState records
 * the scroll position when a pull starts and whether the page now sits within the title bar; its
 * picture listener then scrolls back to the top on the next new picture. The scroll ranges
 * reported here add the title height to the content range.
 */
package unnamed;

import android.content.Context;
import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClassic;

import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.StylingView;
import com.opera.mini.pro.R;

import java.lang.reflect.Method;

public class TitleBarWebView extends BrowserScrollView implements WebViewClassic.TitleBarDelegate {
    /**
     * Null when the lookup failed; each use checks for null and ignores failures of the call.
     */
    public static Method setEmbeddedTitleBarMethod;
    public static Method setGLRectViewportMethod;
    public final ScrollState scrollState = new ScrollState();

    static {
        try {
            // Looks up a no-argument method; setAccessible lets invoke call it whatever its
            // access.
            Method declaredMethod = WebView.class.getDeclaredMethod("setGLRectViewport", new Class[0]);
            setGLRectViewportMethod = declaredMethod;
            declaredMethod.setAccessible(true);
        } catch (Exception e) {
            setGLRectViewportMethod = null;
        }
        try {
            Method declaredMethod2 = WebView.class.getDeclaredMethod("setEmbeddedTitleBar", View.class);
            setEmbeddedTitleBarMethod = declaredMethod2;
            declaredMethod2.setAccessible(true);
        } catch (Exception e2) {
            setEmbeddedTitleBarMethod = null;
        }
    }

    public TitleBarWebView(Context context, WebviewBrowserView webviewBrowserView) {
        super(context, webviewBrowserView);
        // Registers the listener, so each new picture may snap the page to the top.
        setPictureListener(this.scrollState.pictureListener);
    }

    @Override
    public int getTitleHeight() {
        // The embedded title bar stands for the top toolbar, so it is as tall as the toolbar.
        return this.browserView.problemsHolder.hostState.toolbar.mActionBarHeight;
    }

    @Override
    public void onSetEmbeddedTitleBar(View title) {
    }

    @Override
    public int computeTitleBarScrollRange() {
        // Example: a content range of 2000 with a 56-pixel title gives 2056.
        return computeVerticalScrollRange() + getTitleHeight();
    }

    @Override
    public void onPullStart() {
        // onScrollChanged compares oldt with this value to follow the scroll from the pull start.
        this.scrollState.savedScrollY = getScrollY();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new bar is built on each attach; onSetEmbeddedTitleBar does nothing with it.
        TitleBarView titleBarView = new TitleBarView(getContext());
        if (setEmbeddedTitleBarMethod != null) {
            try {
                setEmbeddedTitleBarMethod.invoke(this, titleBarView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (setGLRectViewportMethod != null) {
            try {
                setGLRectViewportMethod.invoke(this, new Object[0]);
            } catch (Exception e) {
            }
        }
        // remember whether the page sits at the title bar so the next picture snaps back to the top
        ScrollState state = this.scrollState;
        int titleHeight = getTitleHeight();
        boolean atTitleBar = false;
        // Example with a 56-pixel title and savedScrollY 0: scrolling 0 to 40 meets the first
        // test; scrolling 0 to 56 also meets the second.
        if (t <= titleHeight && oldt == state.savedScrollY) {
            atTitleBar = true;
        } else if (t == titleHeight && oldt == 0) {
            atTitleBar = true;
        }
        state.atTitleBar = atTitleBar;
        // Example: savedScrollY 100 and a scroll from 100 to 300 leave atTitleBar false and move
        // savedScrollY to 300.
        if (oldt == state.savedScrollY && !state.atTitleBar) {
            state.savedScrollY = t;
        }
    }

    @Override
    public ScrollCallback createScrollCallback() {
        return new TitleScrollHelper();
    }

    public final class TitleBarView extends StylingView {
        public TitleBarView(Context context) {
            super(context, null);
            setBackground(ResourceUtils.getDrawable(context, R.drawable.theme_surface));
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is always the title height, whatever the height spec asks.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), TitleBarWebView.this.getTitleHeight());
        }
    }

    public static final class ScrollState {
        public boolean atTitleBar;
        public int savedScrollY;
        public final WebView.PictureListener pictureListener;

        private ScrollState() {
            // Until a pull starts, savedScrollY holds Integer.MIN_VALUE.
            this.savedScrollY = Integer.MIN_VALUE;
            this.pictureListener = new WebView.PictureListener() {
                @Override
                public void onNewPicture(WebView view, Picture picture) {
                    // Keeps the horizontal position, then clears the flag and resets savedScrollY
                    // to its initial value.
                    if (ScrollState.this.atTitleBar) {
                        view.scrollTo(view.getScrollX(), 0);
                        ScrollState.this.atTitleBar = false;
                        ScrollState.this.savedScrollY = Integer.MIN_VALUE;
                    }
                }
            };
        }
    }

    public class TitleScrollHelper extends ScrollCallback {
        TitleScrollHelper() {
            super();
        }

        @Override
        public int getScrollOffset() {
            return TitleBarWebView.this.getScrollY();
        }

        @Override
        public int getScrollRange() {
            // Adds the title height to the parent's range.
            return super.getScrollRange() + TitleBarWebView.this.getTitleHeight();
        }

        @Override
        public void scrollToY(int y) {
            TitleBarWebView.this.scrollTo(TitleBarWebView.this.getScrollX(), y);
            // Only reaching y 0 marks the tracker as at the top; other positions leave it
            // unchanged.
            if (y == 0) {
                ScrollTopTracker.setAtTop(true);
            }
        }
    }
}
