/*
 * Hosts a SlideInPopup inside a sheet wrapper. configure must be called before the fragment is
 * shown: it puts the content layout into the arguments and keeps the event listener and initial
 * callback in fields. onCreateView inflates that layout into the wrapper's stub and hands the
 * popup the wrapper's dimmer. onViewCreated then notifies the listener and, if the popup is
 * hidden, switches it to showing, queues a ShowAction and requests dimming.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.opera.android.sheet.SheetWrapper;
import com.opera.mini.pro.R;

public class SlideInPopupFragment extends BaseFragment {
    public SlideInPopup.PopupConfig.PopupEventListener contentCallback;
    public SlideInPopup contentView;
    public SlideInPopup.PopupCallback initialMode;

    public static void configure(SlideInPopupFragment fragment, int layout, SlideInPopup.PopupConfig.PopupEventListener contentCallback, SlideInPopup.PopupCallback initialMode) {
        final Bundle extras = new Bundle();
        extras.putInt("layout", layout);
        fragment.setArguments(extras);
        fragment.contentCallback = contentCallback;
        fragment.initialMode = initialMode;
    }

    @Override
    public void onVisibilityChanged(boolean animated) {
        // Any visibility change hides the popup, whatever the animated flag says.
        contentView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SheetWrapper wrapper = (SheetWrapper) inflater.inflate(R.layout.slide_in_popup_layout, container, false);

        // requireArguments throws if configure was never called.
        final int layout = requireArguments().getInt("layout");
        final ViewStub stub = (ViewStub) wrapper.findViewById(R.id.content_stub);
        stub.setLayoutResource(layout);

        // The inflated layout's root has to be a SlideInPopup.
        contentView = (SlideInPopup) stub.inflate();
        contentView.dimmer = wrapper.dimmer;
        return wrapper;
    }

    @Override
    public void onDestroyView() {
        // Releases the popup reference before the base class tears down the view.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The listener is told about the popup before it starts showing.
        contentCallback.onShowFinished(this.contentView);
        SlideInPopup contentView = this.contentView;
        SlideInPopup.PopupCallback initialMode = this.initialMode;
        // Only a hidden popup is shown; a popup in any other state keeps its callback and state.
        if (contentView.state == SlideInPopup.PopupState.HIDDEN) {
            contentView.callback = initialMode;
            contentView.state = SlideInPopup.PopupState.SHOWING;
            // Queues a ShowAction to run after layout, then asks the dimmer to dim using the
            // popup's dimmer value and animation duration.
            contentView.afterLayout(new ShowAction(contentView));
            // The cast requires the content to be a SlideInPopupView; any other SlideInPopup
            // subclass throws ClassCastException.
            SlideInPopupView popupView = (SlideInPopupView) contentView;
            popupView.dimmer.addRequest(popupView, popupView.getDimmerValue(), popupView.animationDuration);
        }
    }
}
