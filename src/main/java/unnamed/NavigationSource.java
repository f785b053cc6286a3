/*
 * Enumerates where a navigation came from, each constant carrying a human-readable label.
 */
package unnamed;

public enum NavigationSource {
  TYPED("address bar"),
  SEARCH("search"),
  BOOKMARK("bookmark"),
  HISTORY("history"),
  SAVED_PAGE("saved page"),
  FAVORITE("speed dial"),
  FAVORITE_AUTOCOMPLETE("speed dial autocomplete"),
  OTHER("other navigation");
  
  public final String label;
  
  private NavigationSource(String label2) {
    this.label = label2;
  }
}
