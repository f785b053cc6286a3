/*
 * Dialog factory built from a confirm listener, title and message, with the fourth argument null.
 */
package unnamed;

public class DefaultRequest extends JsDialogFactory {

  public DefaultRequest(BrowserController.ConfirmListener confirmListener, String title, String message) {
    super(confirmListener, title, message, null);
  }
  
}
