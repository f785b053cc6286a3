/*
 * Shared, stateless click handler that dismisses the PopupSheet passed to it.
 */
package unnamed;

public final class DismissClickListener implements PopupSheet.ClickListener {

  public static final DismissClickListener INSTANCE = new DismissClickListener();

  public DismissClickListener() {
  }

  @Override
  public final void onClick(PopupSheet sheet) {
    sheet.dismiss();
  }

}
