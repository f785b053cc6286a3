/*
 * Queue of pending popup requests for tabs, built on UiEventQueue: each sheet is offered to the
 * queue and the controller callback is told to show the next request. handleRequest takes a
 * request back out of play. A dialog request is cancelled, and a sheet is closed if its content
 * exists or reported as hidden if it never appeared.
 */
package unnamed;

public class SheetRequestController extends UiEventQueue<SheetRequestController.PendingRequest> {
    public Tab sheet;

    public static class PendingRequest {
        public final DialogFactory call;
        public final RequestKind kind;
        public final Tab owner;
        public final SlideInPopup.PopupConfig request;

        public enum RequestKind {
            Dialog,
            Sheet
        }

        public PendingRequest(Tab tab, RequestKind kind, DialogFactory call, SlideInPopup.PopupConfig request) {
            this.owner = tab;
            this.kind = kind;
            this.call = call;
            this.request = request;
        }
    }

    public SheetRequestController(SheetController callback) {
        super(callback);
    }

    public void showSheet(SlideInPopup.PopupConfig request, Tab tab) {
        // showNext runs after the offer, so the new request is already in the queue when the
        // callback looks.
        this.queue.offer(new PendingRequest(tab, PendingRequest.RequestKind.Sheet, null, request));
        this.callback.showNext();
    }

    /**
     * Queues a popup spec as a sheet: it is filled in once inflated, and told if it is dropped
     * before it shows.
     */
    public void show(BasePopup.Spec spec, Tab tab) {
        showSheet(asSheet(spec), tab);
    }

    /**
     * The sheet that shows a popup spec, as the sheet queue holds it.
     */
    public static SlideInPopup.PopupConfig asSheet(BasePopup.Spec spec) {
        return new SlideInPopup.PopupConfig(spec.layoutId, new SlideInPopup.PopupConfig.PopupEventListener() {
            @Override
            public void onShowFinished(SlideInPopup popup) {
                spec.callback.onInflated(popup);
            }

            @Override
            public void onHideFinished() {
                spec.discard();
            }
        });
    }

    public final void handleRequest(PendingRequest request) {
        // Ordinal 0 is Dialog and 1 is Sheet by declaration order, so reordering the enum would
        // swap these branches.
        int ordinal = request.kind.ordinal();
        if (ordinal == 0) {
            request.call.cancel();
        } else if (ordinal == 1) {
            SlideInPopup.PopupConfig popupConfig = request.request;
            SlideInPopupFragment sheetFragment = popupConfig.content;
            // A sheet whose content was never created still gets onHideFinished, so a spec wrapped
            // by asSheet is discarded.
            if (sheetFragment == null) {
                popupConfig.listener.onHideFinished();
            } else {
                sheetFragment.contentView.close();
                // Because content is cleared after closing, a second handleRequest on the same
                // request takes the never-shown branch.
                popupConfig.content = null;
            }
        }
    }
}
