/*
 * Keeps three maps of media, instaclip and group-card entries, keyed by article id or playlist
 * title, and serialises them into a version 3 JSON report. onItemAdded records entries and
 * removeEntry drops them unless they are dirty. toJson writes entries that are dirty, visible or
 * owned by the given ItemContext, grouping keys by entry id and then type.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsIndex {
   public final Map<String, NewsIndex.GroupCardEntry> groupCardEntries = new HashMap<>();
   public final Map<String, NewsIndex.MediaEntry> instaclipEntries = new HashMap<>();
   public final Map<String, NewsIndex.MediaEntry> mediaEntries = new HashMap<>();

   /**
    * Builds target[entry.id][entry.type] as an array and appends key, creating the nested object
    * and array on first use. Example: keys "a" and "b" with id "r1" and type "video" give
    * {"r1":{"video":["a","b"]}}. Adding the same key twice appends it twice.
    */
   public static void addEntryId(JSONObject target, String key, NewsIndex.MediaEntry entry) throws JSONException {
      JSONObject idGroup = target.optJSONObject(entry.id);
      if (idGroup == null) {
         idGroup = new JSONObject();
         target.put(entry.id, idGroup);
      }

      JSONArray ids = idGroup.optJSONArray(entry.type);
      if (ids == null) {
         ids = new JSONArray();
         idGroup.put(entry.type, ids);
      }

      ids.put(key);
   }

   /**
    * Appends each entry the filter accepts and returns how many were added. A JSONException ends
    * the loop, and the count so far is returned.
    */
   public static int putMatching(Map<String, ? extends NewsIndex.MediaEntry> entries, Predicate2<Map.Entry<String, ? extends NewsIndex.MediaEntry>> filter, JSONObject target) {
      int count = 0;

      try {
         for (Map.Entry<String, ? extends NewsIndex.MediaEntry> entry : entries.entrySet()) {
            if (filter.apply(entry)) {
               NewsIndex.MediaEntry value = entry.getValue();
               addEntryId(target, entry.getKey(), value);
               ++count;
            }
         }
      } catch (JSONException e) {
      }

      return count;
   }

   public static boolean isDirty(Map.Entry entry) {
      return ((NewsIndex.MediaEntry)entry.getValue()).dirty;
   }

   /**
    * tag must be non-null; an entry whose tag is null never matches.
    */
   public static boolean hasTag(String tag, Map.Entry entry) {
      return tag.equals(((NewsIndex.MediaEntry)entry.getValue()).tag);
   }

   public void onItemAdded(AbstractRequest request) {
      if (request instanceof NewsFeedItem) {
         NewsFeedItem item = (NewsFeedItem)request;
         String key = item.feedInfo.articleId;
         // An article id already present keeps its first entry and its dirty flag. By contrast, a
         // playlist overwrites by title, and the new entry's visible flag starts false. The
         // request's sessionId becomes the entry's type, and config becomes its owner.
         if (!this.mediaEntries.containsKey(key)) {
            NewsIndex.MediaEntry entry = new NewsIndex.MediaEntry(request.sessionId, item.feedInfo.requestId, item.config, null);
            this.mediaEntries.put(key, entry);
         }
      } else if (request instanceof Playlist2) {
         Playlist2 playlist = (Playlist2)request;
         this.groupCardEntries.put(playlist.title, new NewsIndex.GroupCardEntry(request.sessionId, request.config));
      }

   }

   /**
    * Group cards are untouched. Without force, each map keeps a dirty entry, so a key can stay in
    * one map while leaving the other.
    */
   public void removeEntry(String key, boolean force) {
      if (force) {
         this.mediaEntries.remove(key);
         this.instaclipEntries.remove(key);
      } else {
         NewsIndex.MediaEntry entry = this.mediaEntries.get(key);
         if (entry != null && !entry.dirty) {
            this.mediaEntries.remove(key);
         }

         entry = this.instaclipEntries.get(key);
         if (entry != null && !entry.dirty) {
            this.instaclipEntries.remove(key);
         }

      }
   }

   /**
    * A JSONException stops filling, and the partly built root is still returned as text. With no
    * entries, the result holds version 3 and four empty lists.
    */
   public final String toJson(ItemContext context) {
      JSONObject root = new JSONObject();
      JSONObject newsIds = new JSONObject();
      JSONObject videoIds = new JSONObject();
      JSONArray groupCards = new JSONArray();
      JSONObject instaclipIds = new JSONObject();

      try {
         root.put("version", 3);
         root.put("news_id_list", newsIds);
         root.put("video_id_list", videoIds);
         root.put("group_card_list", groupCards);
         root.put("instaclip_id_list", instaclipIds);

         for (Map.Entry<String, NewsIndex.MediaEntry> entry : this.mediaEntries.entrySet()) {
            NewsIndex.MediaEntry value = entry.getValue();
            // A clean entry with a null owner is written, but a clean entry owned by a different
            // context is skipped. Type "video" goes to video_id_list, and anything else to
            // news_id_list.
            if (!value.dirty && value.owner != null && !value.owner.equals(context)) {
               continue;
            }

            if ("video".equals(value.type)) {
               addEntryId(videoIds, entry.getKey(), value);
            } else {
               addEntryId(newsIds, entry.getKey(), value);
            }
         }

         Predicate2<Map.Entry<String, ? extends NewsIndex.MediaEntry>> dirtyOnly = entry -> entry.getValue().dirty;
         // Instaclip entries are written only when dirty, whoever owns them.
         putMatching(this.instaclipEntries, dirtyOnly, instaclipIds);

         for (Map.Entry<String, NewsIndex.GroupCardEntry> entry : this.groupCardEntries.entrySet()) {
            // Unlike media entries, an invisible group card with a null owner is skipped; it needs
            // to be visible or owned by context.
            if (!entry.getValue().visible && (entry.getValue().owner == null || !entry.getValue().owner.equals(context))) {
               continue;
            }

            String key = entry.getKey();
            NewsIndex.GroupCardEntry value = entry.getValue();
            JSONObject card = new JSONObject();
            card.put("id", key);
            card.put("type", value.type);
            groupCards.put(card);
         }
      } catch (JSONException e) {
      }

      return root.toString();
   }

   /**
    * dirty protects the entry from a removeEntry without force and makes toJson always write it.
    */
   public static class MediaEntry {
      public boolean dirty;
      public final String type;
      public final String id;
      public final ItemContext owner;
      public final String tag;

      public MediaEntry(String type, String id, ItemContext owner, String tag) {
         this.type = type;
         this.id = id;
         this.owner = owner;
         this.tag = tag;
      }
   }

   /**
    * visible makes toJson write the card whatever its owner.
    */
   public static class GroupCardEntry {
      public boolean visible;
      public final String type;
      public final ItemContext owner;

      public GroupCardEntry(String type, ItemContext owner) {
         this.type = type;
         this.owner = owner;
      }
   }
}
