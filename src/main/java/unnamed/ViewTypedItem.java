/*
 * Named list item whose countChildren returns one class-wide id, taken from
 * NotificationHelper.nextId when the class loads.
 */
package unnamed;

public class ViewTypedItem extends ListItem2 {
   public final String name;
   public static final int VIEW_TYPE = NotificationHelper.nextId();

   public ViewTypedItem(String name) {
      this.name = name;
   }

   @Override
   public int countChildren() {
      return VIEW_TYPE;
   }
}
