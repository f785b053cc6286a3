/*
 * Models one search engine entry and reads and writes it in a versioned binary format through
 * ByteUtils. Each instance takes an increasing id from the shared IdGenerator and uses it as its
 * hash code. Each instance also owns two Favicon objects that find or create icon files in a cache
 * keyed by the MD5 hash of the engine URL. deserialize reads fields according to the stored
 * version, while serialize writes one fixed layout with no icon bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SearchEngineItem
{
  public boolean isDefault;
  public String name;
  public String url;
  public int uniqueId;
  public String keywordParam;
  public String charset;
  public boolean showInSearchBar;
  public boolean showInMenu;
  public boolean enabled;
  public boolean pinned;
  public boolean prepopulated;
  public boolean fromServer;
  public int position;
  public Favicon favicon;
  public Favicon wideFavicon;
  public SearchSuggestionClient suggestionClient;
  
  public SearchEngineItem(int position, String name, String url, String keywordParam, String charset, DataSource2 faviconData, DataSource2 wideFaviconData, boolean showInSearchBar, boolean showInMenu, boolean enabled, boolean pinned, String suggestionsUrl, boolean persist)
  {
    this.name = name;
    this.url = url;
    // The shared counter is created by the first item, and each item then takes the next id,
    // starting at 1.
    if (IdGenerator.instance == null) {
      IdGenerator.instance = new IdGenerator();
    }
    this.uniqueId = IdGenerator.instance.nextId++;
    // Null arguments default to an empty keyword parameter and a utf-8 charset.
    this.keywordParam = keywordParam != null ? keywordParam : "";
    this.charset = charset != null ? charset : "utf-8";
    this.showInSearchBar = showInSearchBar;
    this.showInMenu = showInMenu;
    this.enabled = enabled;
    this.pinned = pinned;
    this.position = position;
    this.favicon = new Favicon("FAV", url, faviconData, persist);
    this.wideFavicon = new Favicon("WFAV", url, wideFaviconData, persist);
    // A suggestion client exists only for a non-empty suggestions URL; deserialize passes an empty
    // one here and sets the client later.
    if (!TextUtils.isEmpty(suggestionsUrl)) {
      this.suggestionClient = new SearchSuggestionClient(this.keywordParam, suggestionsUrl);
    }
  }
  
  public static SearchEngineItem deserialize(InputStream in, int version, boolean loadFavicon)
    throws IOException
  {
    // Starts from a placeholder with null name and url, which makes both Favicons skip the cache
    // lookup. Fields are then overwritten from the stream, and building the placeholder still
    // takes an id.
    SearchEngineItem item = new SearchEngineItem(-1, null, null, null, null, null, null, false, false, false, false, "", false);
    // A leading int, a counted list of strings and one more string are read and discarded. The
    // count is cast to a signed byte, so a stored 200 reads as -56 and the loop does not run.
    ByteUtils.readInt(in);
    byte count = (byte) ByteUtils.readByte(in);
    for (int j = 0; j < count; j++) {
      ByteUtils.readString(in);
    }
    ByteUtils.readString(in);
    item.name = ByteUtils.readString(in);
    item.url = ByteUtils.readString(in);
    // Version gates: charset is read from version 11, the suggestions URL from 12 and keywordParam
    // from 13, and one extra int is read only in version 15. Older streams keep the constructor
    // defaults of an empty keyword and utf-8.
    if (version >= 13) {
      item.keywordParam = ByteUtils.readString(in);
    }
    if (version >= 11) {
      item.charset = ByteUtils.readString(in);
    }
    // The icon bytes follow their length and are kept only when loadFavicon is true; otherwise
    // they are skipped.
    int length = ByteUtils.readShort(in);
    item.favicon = null;
    if (length > 0) {
      if (loadFavicon)
      {
        byte[] bytes = ByteUtils.readBytes(in, length);
        item.favicon = item.new Favicon("FAV", item.url, new ByteArrayPayload(bytes), true);
      }
      else
      {
        in.skip(length);
      }
    }
    // Without stored bytes, the icon falls back to an existing cache file for this url if there is
    // one; the wide icon is always looked up that way.
    if (item.favicon == null) {
      item.favicon = item.new Favicon("FAV", item.url, null, true);
    }
    item.wideFavicon = item.new Favicon("WFAV", item.url, null, true);
    item.showInSearchBar = ByteUtils.readBoolean(in);
    item.showInMenu = ByteUtils.readBoolean(in);
    item.isDefault = ByteUtils.readBoolean(in);
    item.enabled = ByteUtils.readBoolean(in);
    item.pinned = ByteUtils.readBoolean(in);
    // A pinned engine is always enabled, whatever the stored flag says.
    if (item.pinned) {
      item.enabled = true;
    }
    item.position = ByteUtils.readInt(in);
    if (version >= 12)
    {
      String urlTemplate = ByteUtils.readString(in);
      if (!urlTemplate.isEmpty()) {
        item.suggestionClient = new SearchSuggestionClient(item.keywordParam, urlTemplate);
      }
    }
    if ((version >= 15) && (version < 16)) {
      ByteUtils.readInt(in);
    }
    return item;
  }
  
  @Override
  public int hashCode()
  {
    return this.uniqueId;
  }
  
  public void serialize(OutputStream out)
    throws IOException
  {
    // Writes the leading fields that deserialize skips: a zero int, a zero string count and an
    // empty string.
    ByteUtils.writeInt(out, 0);
    out.write(0);
    String empty = "";
    ByteUtils.writeString(out, "");
    ByteUtils.writeString(out, this.name);
    ByteUtils.writeString(out, this.url);
    ByteUtils.writeString(out, this.keywordParam);
    ByteUtils.writeString(out, this.charset);
    // Two zero bytes fill the place where deserialize reads the icon length, so icons are never
    // written inline. A missing suggestion client writes an empty URL, which deserialize turns
    // back into no client.
    out.write(0);
    out.write(0);
    out.write(this.showInSearchBar ? 1 : 0);
    out.write(this.showInMenu ? 1 : 0);
    out.write(this.isDefault ? 1 : 0);
    out.write(this.enabled ? 1 : 0);
    out.write(this.pinned ? 1 : 0);
    ByteUtils.writeInt(out, this.position);
    SearchSuggestionClient suggestions = this.suggestionClient;
    ByteUtils.writeString(out, suggestions != null ? suggestions.urlTemplate : empty);
  }
  
  public class Favicon
  {
    public DataSource2 data;
    
    /**
     * Finds the icon's data source from the engine URL, whose MD5 hash is memoized in FaviconCache
     * and names a cache file for this icon type. A file source given as initial data is copied
     * into that cache file when persist is set, or read into memory otherwise. Other initial
     * sources go through buildResponse. Without initial data, an existing cache file is used, and
     * a null engineUrl leaves data null.
     */
    public Favicon(String type, String engineUrl, DataSource2 initial, boolean persist)
    {
      if (engineUrl != null)
      {
        DataSource2 result = null;
        FeedCategory.Category category = FeedCategory.Category.SEARCH_ENGINES;
        FaviconCache cache = FaviconCache.INSTANCE;
        String hash = cache.cache.get(engineUrl);
        if (hash == null)
        {
          hash = AppUtils2.hash(engineUrl, "MD5", true);
          cache.cache.put(engineUrl, hash);
        }
        CacheFileRequest iconFile = new CacheFileRequest(category, hash, type, engineUrl);
        if (initial != null)
        {
          if (initial instanceof FileDataSource)
          {
            String path = ((FileDataSource) initial).path;
            try
            {
              if (persist)
              {
                File file = NotificationHelper.resolveAppFile(iconFile.getCachePath());
                // A failed copy deletes the target file and throws, and the catch below then
                // leaves data null.
                if (!MediaScanner.copyFile(NotificationHelper.resolveAppFile(path), file))
                {
                  file.delete();
                  throw new IOException("Copy failed");
                }
                result = new FileDataSource(iconFile.getCachePath(), null);
              }
              else
              {
                result = iconFile.buildResponse(MediaScanner.readBytes(NotificationHelper.resolveAppFile(path)), persist);
              }
            }
            catch (IOException e)
            {
              // icon stays unset when it cannot be copied or read
            }
          }
          else
          {
            result = iconFile.buildResponse(initial.getData(), persist);
          }
          this.data = result;
        }
        else
        {
          this.data = NotificationHelper.resolveAppFile(iconFile.getCachePath()).exists() ? new FileDataSource(iconFile.getCachePath(), null) : result;
        }
      }
    }
  }
  
  public static class FaviconCache
  {
    public static final FaviconCache INSTANCE = new FaviconCache();
    /**
     * Maps each engine URL to its hash, so a URL is hashed at most once while the map holds it.
     */
    public final Map<String, String> cache = new HashMap<>();
  }
  
  public static class IdGenerator
  {
    public static IdGenerator instance;
    public int nextId = 1;
  }
}
