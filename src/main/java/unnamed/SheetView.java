package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.Dimmer;

/**
 * A sheet shown over the page: a view inflated from a layout, which an initializer fills in. The
 * page behind it is dimmed while it shows; a tap on the dimmed page cancels it.
 */
public class SheetView extends SlideInPopupView {

    /**
     * What a sheet is made of: its layout, and what fills it in once it is inflated (or is told
     * that it never will be). The sheet controllers show it as the popup config it is.
     */
    public static class Request extends SlideInPopup.PopupConfig {
        public final int layoutId;
        public final Initializer initializer;

        public interface Initializer {
            void onInflated(SheetView sheet);

            void onDiscarded();
        }

        public Request(int layoutId, final Initializer initializer) {
            super(layoutId, new PopupEventListener() {
                @Override
                public void onShowFinished(SlideInPopup popup) {
                    initializer.onInflated((SheetView) popup);
                }

                @Override
                public void onHideFinished() {
                    initializer.onDiscarded();
                }
            });
            this.layoutId = layoutId;
            this.initializer = initializer;
        }
    }

    /**
     * The view the layout puts inside the sheet.
     */
    public View contentView;

    public SheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /**
     * Dims the page behind the sheet with the given dimmer while the sheet shows.
     */
    public void setDimmer(Dimmer dimmer) {
        this.dimmer = dimmer;
        dimmer.addRequest(this, dimmer.baseAlpha, 200);
    }

    @Override
    public void onTap(Dimmer dimmer) {
        cancel();
    }

    /**
     * The user left the sheet without choosing: it goes away.
     */
    public void cancel() {
        dismiss();
    }

    public void dismiss() {
        hide();
    }
}
