/*
 * Manages the app's UI language. An asset list maps language codes to pack file names. init picks
 * the pack for the default locale and loads its binary strings from the app's lang_packs directory
 * into the static strings field. If the file is missing or unreadable, init schedules a
 * PackDownloadTask that fetches the file and loads it. Every outcome ends in setFailed, which
 * posts ReadyEvent or FailedEvent, so callers should wait for one of these before trusting
 * strings. The remaining helpers normalize language codes, apply a locale to Resources and build
 * the suggested-language list.
 */
package com.opera.android.loc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.opera.android.settings.SettingsManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ByteUtils;
import unnamed.EventBus;
import unnamed.FeatureFlags2;
import unnamed.HttpResponse;
import unnamed.LanguageChoiceState;
import unnamed.LanguageNames;
import unnamed.LocaleListFilter;
import unnamed.LocalizedResources;
import unnamed.MainThread;
import unnamed.MiscUtils;
import unnamed.NetworkClient;
import unnamed.PreferenceStore2;
import unnamed.RequestTypes;
import unnamed.ResourceIdTable;
import unnamed.StringUtils;
import unnamed.AppContext;

public final class Localize {
 /**
  * Pack chosen for the default locale; null when the index has no matching code.
  */
 public static LanguagePack currentPack;
 public static boolean failed;
 /**
  * All string lookups read this. It stays EMPTY until a pack loads, so lookups return null until
  * then.
  */
 public static PackStrings strings = PackStrings.EMPTY;

 /**
  * The JVM default and the system Resources change only when the locale differs from the current
  * default. The given resources are updated every time, and LocalizedResources syncs itself
  * instead of calling updateConfiguration.
  */
 public static void applyLocale(Resources resources, Locale locale) {
  if(!locale.equals(Locale.getDefault())) {
   Locale.setDefault(locale);
   Resources system = Resources.getSystem();
   Configuration configuration = system.getConfiguration();
   Localize.setConfigLocale(configuration, locale);
   system.updateConfiguration(configuration, system.getDisplayMetrics());
  }

  Localize.setConfigLocale(resources.getConfiguration(), locale);
  if(resources instanceof LocalizedResources) {
   ((LocalizedResources)resources).syncConfiguration();
  }
  else {
   resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
  }
 }

 public static void applyCurrentLocale(Resources resources) {
  Localize.applyLocale(resources, Localize.getSavedLocale());
 }

 /**
  * Codes match if they are equal after normalization (iw and he both become he), or if both
  * resolve to the same pack file name through getLocalizedName. Two codes with no listed pack both
  * resolve to an empty string and so count as matching.
  */
 public static boolean languagesMatch(PackIndex packIndex, String first, String second) {
  first = Localize.normalizeLanguageCode(first);
  second = Localize.normalizeLanguageCode(second);
  if(TextUtils.equals(first, second)) {
   return true;
  }

  Locale firstLocale = Localize.parseLocale(first);
  Locale secondLocale = Localize.parseLocale(second);
  return TextUtils.equals(packIndex.getLocalizedName(firstLocale), packIndex.getLocalizedName(secondLocale));
 }

 public static List<String> getAvailableLanguages(PackIndex packIndex) {
  // Keys come from a HashMap, so the order of the list is not fixed.
  ArrayList<String> languages = new ArrayList<>(packIndex.packFiles.keySet());
  int index = languages.indexOf("iw");
  if(index != -1) {
   languages.remove(index);
  }

  return languages;
 }

 public static Locale getDefaultLocale() {
  return Locale.getDefault();
 }

 public static String getLocaleCode(Locale locale) {
  // Both parts are lowercased, so Locale("pt","BR") gives pt_br and a locale with no country gives
  // just pt.
  String country = locale.getCountry().toLowerCase(Locale.US);
  String language = locale.getLanguage().toLowerCase(Locale.US);
  return TextUtils.isEmpty(country) ? language : StringUtils.concat(language, "_", country);
 }

 public static Locale getSavedLocale() {
  // With nothing saved, parseLocale falls back to the default locale.
  return Localize.parseLocale(Localize.getSavedLanguageCode());
 }

 public static String getSavedLanguageCode() {
  return MiscUtils.getLocalizePreferences().getString("language_code", null);
 }

 /**
  * Resets the state, then reads the index. An empty index, caused by a missing asset or a read
  * error, saves en and fails at once.
  */
 public static void init(Context context) {
  Localize.failed = false;
  currentPack = null;
  PackIndex index = new PackIndex(context.getApplicationContext());
  if(index.packFiles.isEmpty()) {
   Localize.setLanguageCode("en");
   Localize.setFailed(true);
   return;
  }

  context = context.getApplicationContext();
  currentPack = index.findDefaultPack();
  boolean packLoaded = true;
  if((currentPack) != null && currentPack.fileName != null) {
   File dir = context.getDir("lang_packs", 0);
   File file = new File(dir, currentPack.fileName);
   // A pack file that exists but does not parse is deleted, so that the download can write a fresh
   // copy.
   if(file.exists()) {
    PackStrings newStrings = PackIndex.loadStrings(file);
    if(newStrings != null) {
     strings = newStrings;
     packLoaded = true;
    }
    else {
     file.delete();
     packLoaded = false;
    }
   }
   else {
    packLoaded = false;
   }
  }
  else {
    // No pack for the device language: if the user had saved a language, the choice is reopened.
    // Because packLoaded stays true, this branch still ends in ReadyEvent with empty strings.
    if ((currentPack == null) && (getSavedLanguageCode() != null))
      MiscUtils.saveLanguageChoice(LanguageChoiceState.FORCE_SHOW);
    strings = PackStrings.EMPTY;
  }

  if(packLoaded) {
   Localize.setFailed(false);
   return;
  }

  // Only reached when the pack's file is absent or was just deleted; the task finishes the load
  // asynchronously.
  FeatureFlags2.schedule(new PackDownloadTask(index), 144);
 }

 public static String getString2(int resId) {
   // Returns null when the id is missing from the current pack; no fallback is applied here.
   return strings.names.get(resId);
 }

 public static String getStringFromArray(TypedArray array, int index) {
  // Non-resource entries yield 0, which misses the pack and falls back to the array's own string.
  int stringId = array.getResourceId(index, 0);
  String m = strings.names.get(stringId);
  if(m != null) {
   return m;
  }

  return array.getString(index);
 }

 public static List<String> getSuggestedLanguages(PackIndex packIndex, List<String> currentLanguages, List<String> availableLanguages) {

  // Decoded once and cached for the process, so later changes to the preference are not seen. The
  // format is one signed count byte, then for each entry an unsigned 16-bit length followed by
  // that many UTF-8 bytes.
  if(ByteUtils.suggestedLanguages == null) {
   SharedPreferences prefs = MiscUtils.getLocalizePreferences();
   String sharedPreference = prefs.getString("suggested_languages_data", null);
   byte[] data = sharedPreference != null ? Base64.decode(sharedPreference, Base64.NO_WRAP | Base64.NO_PADDING) : null;
   String[] list = null;
   if(data != null) {
    ByteArrayInputStream in = new ByteArrayInputStream(data);
    DataInputStream stream = new DataInputStream(in);
    try {
     int count = stream.readByte();
     list = new String[count];
     for(int i = 0; i < count; ++i) {
      int length = stream.readShort();
      // readShort is signed; the mask turns it into 0 to 65535.
      length &= 0xFFFF;
      byte[] buffer = new byte[length];
      stream.readFully(buffer);
      list[i] = new String(buffer, "UTF-8");
     }
    }
    catch(IOException ex) {
     // Any read error caches an empty list instead of a partial one.
     list = null;
    }
    finally {
     try {
      stream.close();
     }
     catch(IOException ex) {

     }
    }
   }

   if(list == null)
    list = new String[0];

   ByteUtils.suggestedLanguages = list;
  } // ByteUtils.suggestedLanguages == null

  ArrayList<String> result = new ArrayList<>(ByteUtils.suggestedLanguages.length);

  String[] arr = ByteUtils.suggestedLanguages;
  int l = arr.length;
  for (int n = 0; n < l; ++n) {
   // Keeps each normalized suggestion that is not already among currentLanguages and that has a
   // display name.
   String lang = Localize.normalizeLanguageCode(arr[n]);
   if (!currentLanguages.contains(lang))
     if (LanguageNames.getLanguageName(lang) != null)
       result.add(lang);
      }


  // Example: on a de_DE device with a de pack, languagesMatch resolves de_de through its short
  // code to the same file as de, so the device language counts as available.
  String defLang = Localize.getLocaleCode(Localize.getDefaultLocale());
  boolean isdefaultLang = false;


  l = availableLanguages.size();

  for (int n = 0; n < l; ++n) {
   if (Localize.languagesMatch(packIndex, availableLanguages.get(n), defLang)) {
     isdefaultLang = true;
     break;
   }
  }


  // A device language that has no pack falls back to en.
  if (!isdefaultLang) {
   defLang = "en";
  }


  l = result.size();


  // Drops the first suggestion that matches the chosen default, so it is not listed twice.
  for (int n = 0; n < l; ++n) {
   String n1 = result.get(n);
   if (Localize.languagesMatch(packIndex, n1, defLang)) {
    result.remove(n1);
    break;
   }
  }

  // Slot 0 always holds the default: an empty string when the device language is available,
  // otherwise en.
  defLang = isdefaultLang ? "" : defLang;
  result.add(0, defLang);


  return result;
 }

 public static boolean hasMultipleLanguages(Context context) {
  PackIndex packIndex = new PackIndex(context.getApplicationContext());
  // Slot 0 is always present, so more than one entry means at least one real suggestion.
  return (((ArrayList)getSuggestedLanguages(packIndex, LocaleListFilter.getSupportedLocales(), Localize.getAvailableLanguages(packIndex)))).size() > 1;
 }

 public static Locale parseLocale(String loc) {
  if(TextUtils.isEmpty(loc)) {
    return Localize.getDefaultLocale();
  } else {
    // Splits only at the first underscore, so pt_BR gives Locale("pt","BR"); hyphens are not split
    // here.
    int endOfLang = loc.indexOf('_');
    if(endOfLang != -1) {
      String lang = loc.substring(0, endOfLang);
      String country = loc.substring(endOfLang + 1);
      return new Locale(lang, country);
    } else {
      return new Locale(loc);
    }
  }
 }

 /** The locale with its language code as the packs spell it (he for iw, and so on). */
 public static Locale normalize(Locale locale) {
  return parseLocale(normalizeLanguageCode(getLocaleCode(locale)));
 }

 public static String normalizeLanguageCode(String language) {
  // Null or empty input is returned unchanged.
  if(TextUtils.isEmpty(language)) return language;

  int underscoreIdx = 0;

  language = language.toLowerCase(Locale.US);
  String lang;
  String country;
  // The first underscore wins; a hyphen is used only when there is none. Example: IW-il gives
  // he_il.
  underscoreIdx = language.indexOf('_');
  if (underscoreIdx == -1) underscoreIdx = language.indexOf('-');

  if (underscoreIdx != -1) lang = language.substring(0, underscoreIdx);
  else lang = language;
  if (underscoreIdx != -1) country = language.substring(underscoreIdx + 1);
  else country = "";

  // Map alternative language codes to the ones the packs use.
  if (lang.equals("iw")) lang = "he";       // Hebrew.
  else if (lang.equals("id")) lang = "in";  // Indonesian.
  else if (lang.equals("no")) lang = "nb";  // Norwegian Bokmål.

  return !country.isEmpty() ? lang + "_" + country : lang;
 }

 /**
  * From API 24 the locale list is replaced by a single-locale list.
  */
 public static void setConfigLocale(Configuration configuration, Locale locale) {
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
   configuration.setLocales(new LocaleList(new Locale[] {locale}));
  }
  else {
   configuration.setLocale(locale);
  }
 }

 public static void setFailed(boolean failed) {
  // Posts an event on every call, even when the value is unchanged.
  Localize.failed = failed;
  EventBus.post((failed ? new FailedEvent() : new ReadyEvent()));
  FeatureFlags2.updateFlags(8192);
 }

 public static void setLanguageCode(String pref) {
  // Saving the same code again writes nothing and posts nothing.
  if(TextUtils.equals(pref, Localize.getSavedLanguageCode())) {
   return;
  }

  SharedPreferences prefs = MiscUtils.getLocalizePreferences();
  prefs.edit().putString("language_code", pref).apply();
  EventBus.post(new LanguageSettingChangedEvent(pref));
 }

 /**
  * Downloads one pack file to targetFile and reports the result to its PackDownloadTask.
  */
 public static class PackDownloadRequest extends RequestTypes.Request {
  public final File targetFile;
  public final PackDownloadTask listener2;

  public PackDownloadRequest(File file, String url, PackDownloadTask listener) {
   super(url, HttpMethod.GET, new RetryPolicy(1, 10), RequestTypes.RequestCategory.OTHER);
   targetFile = file;
   listener2 = listener;
  }

  @Override
  public boolean allowsReuse(SettingsManager.CompressionMode mode, boolean isVideo) {
   // Reusable only under OBML compression mode.
   return mode == SettingsManager.CompressionMode.OBML;
  }

  @Override
  public void onComplete(boolean success, String error) {
   // A null error becomes Error, so onDownloaded always takes a failure branch from here.
   String error2 = error;
   if(error2 == null) {
     error2 = "Error";
   }
   this.listener2.onDownloaded(targetFile, error2);
  }

  @Override
  public boolean handleResponse(HttpResponse response) throws IOException {
   // The stream is closed even if writing the body throws. Success is reported only after the file
   // is fully written.
   FileOutputStream output = new FileOutputStream(this.targetFile);
   try {
      response.writeBodyTo(output);
   } finally {
    output.close();
   }

   this.listener2.onDownloaded(this.targetFile, null);
   return true;
  }
 }

 /**
  * run does two jobs. Its first call starts the download and posts itself as a 30-second watchdog.
  * If it runs again while a request is still pending, it cancels that request and reports a
  * timeout.
  */
 public static class PackDownloadTask implements Runnable {
  public LanguagePack pack;
  public PackDownloadRequest request;
  public final PackIndex packIndex;

  public PackDownloadTask(PackIndex index) {
   super();
   packIndex = index;
  }

  public void onDownloaded(File file, String error) {
   // Cancels the pending watchdog and clears request, so a later run starts a fresh download.
   MainThread.mainHandler.removeCallbacks(this);

   request = null;

   // A missing file, an error or an unparsable pack each save en and post FailedEvent. Success
   // swaps in the strings and the pack chosen by run.
   if(file == null || !file.exists() || error != null) {
    Localize.setLanguageCode("en");
    Localize.setFailed(true);
   }
   else {

    PackStrings newStrings = PackIndex.loadStrings(file);
    if(newStrings == null) {
     Localize.setLanguageCode("en");
     Localize.setFailed(true);
    }
    else {
     Localize.strings = newStrings;
     Localize.currentPack = pack;
     Localize.setFailed(false);
    }
  }
}

  @Override
  public void run() {
    // A pending request means the watchdog fired before the download finished.
    if (request != null) {
      request.release();
      onDownloaded(null, "Timeout");
      return;
    }

    // Chosen again at run time, so it reflects the default locale then.
    pack = packIndex.findDefaultPack();

    File langPacksDir = AppContext.context.getDir("lang_packs", 0);
    // After an app update, any file in lang_packs that the current index does not name is deleted.
    if (PreferenceStore2.getSettings().isUpdatedSinceLastRun()) {
      PackIndex index = packIndex;
      if (langPacksDir.exists()) {
        File[] files = langPacksDir.listFiles();
        int count = files.length;

        for(int i = 0; i < count; i++) {
          File file = files[i];
          if (!index.packFiles.containsValue(file.getName())) {
            file.delete();
          }
        }
      }
    }

    File langPackFile = new File(langPacksDir, pack.fileName);
    String SERVER_URL = "http://langpacks.example/res/52.2.2254.54723/";
    // The pack file name is appended to a fixed base URL.
    String url = StringUtils.newBuilder(SERVER_URL).append(pack.fileName).toString();
    request = new PackDownloadRequest(langPackFile, url, this);
    RequestTypes client = AppContext.getNetworkClient();
    PackDownloadRequest downloadRequest = request;
    ((NetworkClient) client).submit(downloadRequest);

    short PACK_DOWNLOAD_WATCHDOG_FACTOR = 3;
    // 10 s times 3 gives a 30000 ms watchdog delay.
    MainThread.postDelayed(this, TimeUnit.SECONDS.toMillis(10L) * (long) PACK_DOWNLOAD_WATCHDOG_FACTOR);
  }
 }

 /**
  * Posted by setFailed(true) when loading gives up.
  */
 public static class FailedEvent {
 }

 /**
  * Posted by setLanguageCode after a changed code is saved.
  */
 public static class LanguageSettingChangedEvent {

  public LanguageSettingChangedEvent(String language) {
   super();
  }
 }

 /**
  * Reads lang_packs.lst, one code=file entry per line. A line without an = maps the code to null.
  * Any IOException clears the map, so partial entries are discarded.
  */
 public static class PackIndex {
  public final Map<String, String> packFiles;

  public PackIndex(Context context) {
   super();
   this.packFiles = new HashMap<>();
   InputStream ins = null;
   BufferedReader br = null;
   try {
    ins = context.getAssets().open("lang_packs.lst");
    br = new BufferedReader(new InputStreamReader(ins));
    String line = br.readLine();
    while(line != null) {
     // Example: a=b=c gives file b. For en= the trailing empty part is dropped by split, so en
     // maps to null.
     String[] parts = line.split("=");
     Map<String, String> files = this.packFiles;
     String key = parts[0];
     String value = parts.length > 1 ? parts[1] : null;
     files.put(key, value);
     line = br.readLine();
    }
   }
   catch(IOException ex) {
    this.packFiles.clear();
   }
   finally {
    // Closing the BufferedReader also closes the asset stream it wraps, so the stream itself is
    // closed only when the reader was never created.
    if(br != null) {
     try {
      br.close();
     }
     catch(IOException ex) {
     }
    }
    else if(ins != null) {
     try {
      ins.close();
     }
     catch(IOException ex) {
     }
    }
   }
  }

  /**
   * Pack format: an unsigned version byte and an unsigned 16-bit count. Each entry then holds an
   * id, which is a 4-byte int below version 2 and otherwise a varint index into
   * ResourceIdTable.resourceIds, followed by a varint length and UTF-8 bytes. Returns null for a
   * missing file, an out-of-range index or any IOException, including a truncated file.
   */
  public static final PackStrings loadStrings(File file) {
   DataInputStream input;

   try {
    input = new DataInputStream(new BufferedInputStream(
     new FileInputStream(file)));
   } catch (FileNotFoundException fnfe) {
    return null;
   }

   final SparseArray<String> names = new SparseArray<String>();
   try {
    int version = input.readUnsignedByte();
    int resources = input.readUnsignedShort();
    byte[] buffer = new byte[512];
    for (int i = 0; i < resources; ++i) {
     int id;
     if (version < 2) {
      id = input.readInt();
     } else {
      int variableId = readVarInt(input);
      if (variableId < ResourceIdTable.resourceIds.length)
       id = ResourceIdTable.resourceIds[variableId];
      else
       return null;
     }
     int stringLength = readVarInt(input);
     // The buffer starts at 512 bytes and grows to fit the longest string read so far.
     if (stringLength > buffer.length)
      buffer = new byte[stringLength];
     input.readFully(buffer, 0, stringLength);
     String name = new String(buffer, 0, stringLength, "utf-8");
     names.append(id, name);
    }

    PackStrings strings = new PackStrings(names);

    // From version 3 a plural section follows. It holds an unsigned 16-bit count; each entry has
    // an id index, a signed form count, and for each form a byte ordinal into PluralForm plus a
    // varint-length string.
    if (version >= 3) {
     // Load plural forms
     int pluralStrings = input.readUnsignedShort();
     for (int i = 0; i != pluralStrings; ++i) {
      int id;
      int variableId = readVarInt(input);
      if (variableId < ResourceIdTable.resourceIds.length)
       id = ResourceIdTable.resourceIds[variableId];
      else
       return null;
      int forms = input.readByte();
      for (int j = 0; j < forms; ++j) {
       PluralForm form;
       try {
        form = PluralForm.values()[input.readByte()];
       } catch (IndexOutOfBoundsException ioobe) {
        throw new IOException(ioobe);
       }
       int stringLength = readVarInt(input);
       if (stringLength > buffer.length)
        buffer = new byte[stringLength];
       input.readFully(buffer, 0, stringLength);
       String name = new String(buffer, 0, stringLength, "utf-8");
       strings.addPluralForm(id, form, name);
      }
     }
    }

    return strings;
   } catch (IOException ioe) {
    // Ignore
   } finally {
    // Runs on every exit, including the early null returns inside the try.
    try {
     input.close();
    } catch (IOException e2) {
    }
   }
   return null;
  }

  /**
   * Little-endian base-128: each byte adds its low 7 bits, and a set high bit means another byte
   * follows. Example: 0xAC, 0x02 gives 44 + (2 << 7) = 300.
   */
  public static int readVarInt(DataInputStream input)
    throws IOException {
   int result = 0, serializedBits = 0;
   byte b;
   do {
    b = input.readByte();
    result |= (b & 0x7f) << serializedBits;
    serializedBits += 7;
   } while ((b & 0x80) != 0);
   return result;
  }

  public LanguagePack findDefaultPack() {
   String shortCode = Localize.getDefaultLocale().getLanguage().toLowerCase(Locale.US);
   String fullCode = Localize.getLocaleCode(Localize.getDefaultLocale());
   // The full code, such as pt_br, wins over the language alone, such as pt. The returned pack's
   // fileName is null when its index line had no =.
   if (packFiles.containsKey(fullCode))
    return new LanguagePack(packFiles.get(fullCode), fullCode);
   else if (packFiles.containsKey(shortCode))
    return new LanguagePack(packFiles.get(shortCode), shortCode);
   else
    return null;
  }

  /**
   * Returns the pack file name, the matched code when that name is null, or an empty string when
   * neither code is listed.
   */
  public final String getLocalizedName(Locale locale) {
   String shortCode = locale.getLanguage().toLowerCase(Locale.US);
   String fullCode = Localize.getLocaleCode(locale);
   if (packFiles.containsKey(fullCode)) {
    String fileName = packFiles.get(fullCode);
    return (fileName != null) ? fileName : fullCode;
   } else if (packFiles.containsKey(shortCode)) {
    String fileName = packFiles.get(shortCode);
    return (fileName != null) ? fileName : shortCode;
   } else {
    return "";
   }
  }
 }

 /**
  * Holds the file name that init and run resolve inside the lang_packs directory.
  */
 public static class LanguagePack {
  public final String fileName;

  public LanguagePack(String fileName, String code) {
   super();
   this.fileName = fileName;
  }
 }

 /**
  * Posted by setFailed(false) once strings are ready for use.
  */
 public static class ReadyEvent {
 }


 /**
  * names maps resource ids to strings; pluralForms maps an id to its string for each plural form.
  * EMPTY is shared and is used before any pack loads.
  */
 public static class PackStrings {
  public static final PackStrings EMPTY;
  public final SparseArray<String> names;
  public final SparseArray<Map<PluralForm, String>> pluralForms;

  static {
   EMPTY = new PackStrings(new SparseArray<String>());
  }

  public PackStrings(SparseArray<String> strings) {
   super();
   this.pluralForms = new SparseArray<Map<PluralForm, String>>();
   this.names = strings;
  }

  public void addPluralForm(int id, PluralForm form, String name) {
   // Creates the per-id map on first use; a repeated form for the same id overwrites the earlier
   // string.
   Map<PluralForm, String> forms = pluralForms.get(id);
   if (forms == null) {
    forms = new HashMap<Localize.PluralForm, String>();
    pluralForms.put(id, forms);
   }
   forms.put(form, name);
  }
 }

 /**
  * The order matters: loadStrings picks a form by its ordinal byte from the pack, so reordering
  * would change what each stored byte means.
  */
 public enum PluralForm {
  ZERO,
  ONE,
  TWO,
  FEW,
  MANY,
  OTHER
 }
}
