/*
 * Takes a snapshot of a news feed result by copying references to its user id (kept as name), the
 * server's feed URL and language-region settings, and its full and selected category lists.
 */
package unnamed;

import java.net.URL;
import java.util.Collection;
import java.util.List;

public class FeedDescriptor {
   public final String name;
   public final URL url;
   public final List<FeedSection> sections;
   public final Collection<FeedSection> selectedSections;
   public final KeyValue settings;

   /**
    * result.server must be non-null, or this constructor throws NullPointerException.
    */
   public FeedDescriptor(NewsFeedResult result) {
      this.name = result.userId;
      this.url = result.server.newsFeedUrl;
      this.settings = result.server.languageRegion;
      this.sections = result.categories;
      this.selectedSections = result.selectedCategories;
   }
}
