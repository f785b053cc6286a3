/*
 * Queues popup configurations as UI events, handing the sheet controller to the UiEventQueue base.
 */
package unnamed;

public class DefaultContentViewModel extends UiEventQueue<SlideInPopup.PopupConfig> {

    public DefaultContentViewModel(SheetController sheetController) {
        super(sheetController);
    }
}
