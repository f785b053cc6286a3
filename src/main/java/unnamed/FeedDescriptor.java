package unnamed;

import java.net.URL;
import java.util.Collection;
import java.util.List;

public class FeedDescriptor {
   public final String name;
   public final URL url;
   public final List<FeedSection> entries;
   public final Collection<FeedSection> allEntries;
   public final KeyValue settings;

   /**
    * Copies references out of the result; the lists are shared with it, not copied.
    */
   public FeedDescriptor(NewsFeedResult result) {
      this.name = result.userId;
      this.url = result.server.newsFeedUrl;
      this.settings = result.server.languageRegion;
      this.entries = result.categories;
      this.allEntries = result.selectedCategories;
   }
}
