/*
 * Keeps saved login data in two static maps and mirrors both to one binary file in the WAND
 * storage category. entries maps a name to a single username/password pair, while groups maps a
 * group (page URL or origin) to a list of flat key/value string arrays in which "0" holds the
 * username, "1" the password and "action" the form action. migrateLegacyWand fills the maps from
 * the legacy file and then the current file. addOrReplace and the clear listener follow each
 * change with saveWandFile, which rewrites the whole file. The lookups read only the in-memory
 * maps, so they find nothing until a load has run.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.browser.ClearPasswordsOperation;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BookmarkStore {

    /**
     * Used for the string bytes both when reading and when writing, so the two sides agree.
     */
    public static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Filled from type-0 records: one pair per name, and a later record with the same name
     * replaces the earlier one.
     */
    public static Map<String, Credential2> entries = new HashMap();
    /**
     * Filled from type-1 records; each array alternates key and value, e.g.
     * {"0","bob","1","pw","action","/login"}, and addOrReplace inserts at index 0, so lists run
     * newest first.
     */
    public static Map<String, List<String[]>> groups = new HashMap();

    /**
     * Outcome of addOrReplace: ADDED when no matching entry existed, REPLACED when one existed
     * with another password, NOOP when the password was unchanged, saving was disabled or the
     * group is blocked.
     */
    public enum SaveResult {
        ADDED,
        REPLACED,
        NOOP;
    }

    public static class Credential2 {
        public final String password;
        public final String username;

        Credential2(String u, String p) {
            this.username = u;
            this.password = p;
        }
    }

    public static class ClearListener {
        public ClearListener() {
        }

        /**
         * Empties both maps and then writes the file with a zero count, so the stored file matches
         * the cleared memory.
         */
        @RuntimeMethodAnnotation
        public void onClearPasswords(ClearPasswordsOperation op) {
            entries.clear();
            groups.clear();
            saveWandFile();
        }
    }

    /**
     * Compares keys with ==, so it only finds keys that are the same String object: literals or
     * the interned keys that loadWandFile and addOrReplace store. It returns null both when the
     * key is absent and when its value is null.
     */
    public static String getValue(String[] entry, String key) {
        for (int i = 0; i < entry.length; i += 2) {
            if (entry[i] == key) {
                return entry[i + 1];
            }
        }
        return null;
    }

    /**
     * Appends at the end and creates the list on first use; it neither removes duplicates nor
     * saves the file.
     */
    public static void addGroupEntry(String name, String[] data) {
        List<String[]> entries = (List) groups.get(name);
        if (entries == null) {
            entries = new ArrayList();
            groups.put(name, entries);
        }
        entries.add(data);
    }

    /**
     * True when every key of b, other than key and extra, has an equal value in a. Keys present
     * only in a are ignored, so the test is not symmetric. A key of b that is missing from a
     * fails unless its value in b is null.
     */
    public static boolean matchesExcept(String[] a, String[] b, String key, String extra) {
        for (int i = 0; i < b.length; i += 2) {
            String currentKey = b[i];
            // Key identity again uses ==, while values use TextUtils.equals, which counts two
            // nulls as equal; e.g. a={"0","bob","1","x"}, b={"0","bob","1","y"} with key "1" gives
            // true.
            if (!(currentKey == key || currentKey == extra || TextUtils.equals(b[i + 1], getValue(a, currentKey)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first entry in list order that has both a username and a password, whose
     * username equals the trimmed one when one is given, and whose action is absent or equal to
     * action; it returns null for an unknown group or when nothing matches.
     */
    public static String[] findMatchingEntry(String group, String action, String username) {
        List<String[]> list = (List) groups.get(group);
        if (list == null) {
            return null;
        }
        if (username != null) {
            username = username.trim();
        }
        int i = 0;
        while (i < list.size()) {
            String[] next = list.get(i);
            String nextUsername = getValue(next, "0");
            String nextPassword = getValue(next, "1");
            // Skips entries with an empty username or password, which includes the blank marker
            // that addOrReplace stores for a blocked group.
            if (TextUtils.isEmpty(nextUsername) || TextUtils.isEmpty(nextPassword)) {
                i++;
            } else if (username != null && !username.equals(nextUsername)) {
                i++;
            } else {
                String nextAction = getValue(next, "action");
                // With a null action, only entries that have no action can match, because
                // equals(null) is false.
                if (nextAction == null || nextAction.equals(action)) {
                    return next;
                }
                i++;
            }
        }
        return null;
    }

    /**
     * Turns each entry into one JSON object, in list order; an unknown group gives "[]".
     */
    public static String toJson(String group) {
        JSONArray array = new JSONArray();
        try {
            List<String[]> list = (List) groups.get(group);
            if (list != null) {
                for (String[] values : list) {
                    JSONObject o = new JSONObject();
                    for (int i = 0; i < values.length; i += 2) {
                        // A repeated key in an entry overwrites the earlier value in the object.
                        o.put(values[i], values[i + 1]);
                    }
                    array.put(o);
                }
            }
        } catch (Throwable ignored) {
        }
        // If any put throws, the catch keeps the objects added so far, so the result can be a
        // partial array.
        return array.toString();
    }

    public static void migrateLegacyWand() {
        // Registering the listener lets a clear-passwords event empty the maps and the file.
        EventBus.register(new ClearListener());
        // Both files load into the same maps: names in "wand" replace the same names from the
        // legacy file, and group entries from both are appended.
        int legacyWandVersion = loadWandFile("legacy_wand");
        if (legacyWandVersion >= 0) {
            // The legacy file is deleted only when at least one record was read from it.
            FeedCategory.getFile(FeedCategory.Category.WAND, "legacy_wand").delete();
        }
        int wandVersion = loadWandFile("wand");
        // Rewrites "wand" when legacy records must now be kept there, or when "wand" is older than
        // version 3 or gave -1 (missing, unreadable or empty), so the saved file is always in the
        // version 3 layout.
        if (legacyWandVersion >= 0 || wandVersion < 3) {
            saveWandFile();
        }
    }

    // Returns the file's version once an entry has been read from it, else -1.
    public static int loadWandFile(String filename) {
        int version = -1;
        InputStream bis = null;
        try {
            bis = FeedCategory.openInputStream(FeedCategory.Category.WAND, filename);
            int fileVersion = bis.read();
            // Only versions 1 to 3 are read; any other first byte, including -1 at end of stream,
            // leaves the maps untouched.
            if (fileVersion > 0 && fileVersion <= 3) {
                DataInputStream dis = new DataInputStream(bis);
                // The record count that saveWandFile patches in after writing.
                int size = dis.readInt();
                List<String> items = new ArrayList();
                String[] emptyArray = new String[0];
                for (int i = 0; i < size; i++) {
                    String group = readString(dis, fileVersion);
                    // Type 0 records go to entries; any other value goes to groups.
                    int entryType = dis.readByte();
                    // This byte, and the one read before each pair, are read and ignored;
                    // saveWandFile writes 0 in both places.
                    dis.readByte();
                    int kvCount = dis.readInt();
                    // A record with no pairs adds nothing and does not set version.
                    if (kvCount >= 1) {
                        for (int j = 0; j < kvCount; j++) {
                            String key;
                            dis.readByte();
                            key = readString(dis, fileVersion);
                            String value = readString(dis, fileVersion);
                            // Before version 3, keys and values are URL-encoded; a value that
                            // fails to decode is kept as read.
                            if (fileVersion < 3) {
                                key = UrlUtils.decodeWithCharset(key, "UTF-8");
                                try {
                                    value = URLDecoder.decode(value, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                } catch (IllegalArgumentException e2) {
                                }
                            }
                            // Keys are interned so that getValue's == test can find them.
                            items.add(key.intern());
                            items.add(value);
                        }
                        String[] entry = items.toArray(emptyArray);
                        // The same list is reused for every record, so it must be cleared after
                        // each copy.
                        items.clear();
                        if (entryType != 0) {
                            addGroupEntry(group, entry);
                        } else {
                            // Only the "0" and "1" values are kept for a type-0 record.
                            entries.put(group, new Credential2(getValue(entry, "0"), getValue(entry, "1")));
                        }
                        version = fileVersion;
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e4) {
                }
            }
        }
        // Any exception stops reading, but the records read before it stay in the maps and version
        // still reflects them, so a truncated file still counts as loaded.
        return version;
    }

    // From version 2 on, string bytes are stored inverted.
    public static String readString(DataInputStream input, int version) throws IOException {
        // The length is an unsigned 16-bit byte count; e.g. a stored 0xFFFF reads as the short -1
        // and is masked to 65535.
        byte[] buf = new byte[(input.readShort() & 65535)];
        input.readFully(buf);
        if (version > 1) {
            for (int i = 0; i < buf.length; i++) {
                // XOR with -1 flips every bit, which undoes writeString.
                buf[i] = (byte) (buf[i] ^ -1);
            }
        }
        return new String(buf, CHARSET);
    }

    /**
     * Builds the whole file in memory and writes it in one go, always in the version 3 layout:
     * version byte, 4-byte record count, then for each record the name, a type byte, a zero byte
     * and a pair count, followed by a zero byte, key and value for each pair.
     */
    public static void saveWandFile() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.write(3);
            // Entry count, filled in once everything is written
            dos.writeInt(0);
            // Starts with the count of entries and grows by one for each group entry written
            // below.
            int totalSize = entries.size();
            for (Map.Entry<String, Credential2> e : entries.entrySet()) {
                Credential2 info = e.getValue();
                writeString(dos, e.getKey());
                dos.write(0);
                dos.write(0);
                // A type-0 record always holds exactly two pairs: "0" and "1".
                dos.writeInt(2);
                dos.write(0);
                writeString(dos, "0");
                writeString(dos, info.username);
                dos.write(0);
                writeString(dos, "1");
                writeString(dos, info.password);
            }
            for (Map.Entry<String, List<String[]>> ee : groups.entrySet()) {
                String key = ee.getKey();
                for (String[] entry : ee.getValue()) {
                    totalSize++;
                    writeString(dos, key);
                    dos.write(1);
                    dos.write(0);
                    // Pairs with a null value are left out, and the count written first must equal
                    // the pairs that follow, so a first pass counts them.
                    int pairs = 0;
                    for (int i = 0; i < entry.length; i += 2) {
                        if (entry[i + 1] != null) {
                            pairs++;
                        }
                    }
                    dos.writeInt(pairs);
                    for (int i = 0; i < entry.length; i += 2) {
                        if (entry[i + 1] == null) {
                            continue;
                        }
                        dos.write(0);
                        writeString(dos, entry[i]);
                        writeString(dos, entry[i + 1]);
                    }
                }
            }
            byte[] bytes = bos.toByteArray();
            // Overwrites the placeholder in bytes 1 to 4 big-endian, as readInt expects; byte 0 is
            // the version. E.g. 258 records gives 00 00 01 02.
            bytes[1] = (byte) (totalSize >> 24);
            bytes[2] = (byte) (totalSize >> 16);
            bytes[3] = (byte) (totalSize >> 8);
            bytes[4] = (byte) totalSize;
            // Reached only when serialization succeeded; any exception skips the write and leaves
            // the previous file in place.
            FeedCategory.writeBytes(FeedCategory.Category.WAND, "wand", bytes);
        } catch (Throwable ignored) {
        }
    }

    public static void writeString(DataOutputStream out, String value) throws IOException {
        // The length is the UTF-8 byte count, not the number of chars; e.g. "é" counts as 2.
        byte[] buf = value.getBytes(CHARSET);
        out.writeShort(buf.length);
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (buf[i] ^ -1);
        }
        out.write(buf);
    }

    /** addOrReplace for a password form: the page is the group, the form's url its action. */
    public static SaveResult savePassword(String pageUrl, String actionUrl, String username, String password, Map<String, String> extras, boolean replaceAll, boolean updateOnly) {
        return addOrReplace(pageUrl, actionUrl, username, password, extras, replaceAll, updateOnly);
    }

    /**
     * addOrReplace for a credential the page's password script hands over: the origin is the group,
     * the script's extra value the action.
     */
    public static SaveResult saveCredential(String origin, String username, String password, String extra, Map<String, String> extras, boolean replaceAll, boolean updateOnly) {
        return addOrReplace(origin, extra, username, password, extras, replaceAll, updateOnly);
    }

    /** The saved entries of the origin as JSON, for the page's password filler (see toJson). */
    public static String getCredentials(String origin) {
        return toJson(origin);
    }

    /**
     * The values saved under the field key in the page's entries that start with the typed text,
     * newest first and without repeats; null when there are none.
     */
    public static String[] getAutoCompleteValues(String input, String key, String pageUrl) {
        List<String[]> list = groups.get(pageUrl);
        if (list == null || key == null) {
            return null;
        }
        // Interned so that getValue's reference test matches the stored keys.
        key = key.intern();
        List<String> values = new ArrayList<>();
        for (String[] entry : list) {
            String value = getValue(entry, key);
            // The prefix test is case-sensitive, and a null input accepts every non-empty value.
            if (!TextUtils.isEmpty(value) && (input == null || value.startsWith(input)) && !values.contains(value)) {
                values.add(value);
            }
        }
        return values.isEmpty() ? null : values.toArray(new String[0]);
    }

    /**
     * Builds the new entry, looks for an entry of the group that it matches, puts the new entry
     * first, removes the one it supersedes and rewrites the file. E.g. the group holds
     * {"0","bob","1","old","action","/a"} and bob saves "new" for "/a": the stored entry matches
     * apart from the password, so it is removed, the new entry goes in front and the result is
     * REPLACED.
     */
    public static SaveResult addOrReplace(String group, String action, String username, String password, Map<String, String> extras, boolean replaceAll, boolean updateOnly) {
        SaveResult result = SaveResult.NOOP;
        // With updateOnly and saving turned off, nothing is read or changed.
        if (updateOnly && !PreferenceStore2.getSettingsManager().isPasswordSavingEnabled()) {
            return result;
        }
        // username and password must not be null, since both are dereferenced here.
        username = username.trim();
        // Empty username and password replace the whole group with one blank entry; that marker
        // makes later calls for the group return NOOP below, and findMatchingEntry skips it.
        if (username.equals("") && password.equals("")) {
            List<String[]> list = new ArrayList(1);
            list.add(new String[]{"0", "", "1", ""});
            groups.put(group, list);
            saveWandFile();
            return result;
        }
        List<String[]> groupEntries = (List) groups.get(group);
        if (groupEntries != null && groupEntries.size() > 0) {
            String[] first = groupEntries.get(0);
            if ("".equals(getValue(first, "0")) && "".equals(getValue(first, "1"))) {
                return result;
            }
        }
        String[] newEntry;
        // extras is changed in place: its "0", "1" and "action" keys are overwritten, and every
        // key becomes part of the entry in the map's iteration order.
        if (extras != null) {
            extras.put("0", username);
            extras.put("1", password);
            extras.put("action", action);
            newEntry = new String[(extras.size() * 2)];
            int i = 0;
            for (Map.Entry<String, String> e : extras.entrySet()) {
                // i steps by two, with the key at i and the value at i + 1.
                int valueIndex = i + 1;
                newEntry[i] = e.getKey().intern();
                i = valueIndex + 1;
                newEntry[valueIndex] = e.getValue();
            }
        } else {
            newEntry = new String[]{"0", username, "1", password, "action", action};
        }
        String[] existingEntry = null;
        String[] sameEntryWithDifferentPassword = null;
        String[] sameEntryWithDifferentAction = null;
        if (groupEntries != null) {
            for (int index = 0; index < groupEntries.size(); index++) {
                String[] entry = groupEntries.get(index);
                // The first entry that agrees with every key of the new entry except the password,
                // action included.
                if (existingEntry == null && matchesExcept(entry, newEntry, "1", null)) {
                    existingEntry = entry;
                } else if (matchesExcept(newEntry, entry, "1", "action")) {
                    if (existingEntry == null) {
                        existingEntry = entry;
                    }
                    sameEntryWithDifferentAction = entry;
                }
            }
        }
        boolean actionMatches = false;
        // An unchanged password leaves the result NOOP, but the entry is still replaced and moved
        // to the front below.
        if (existingEntry != null && TextUtils.equals(password, getValue(existingEntry, "1"))) {
            actionMatches = true;
        }
        if (!actionMatches) {
            result = existingEntry != null ? SaveResult.REPLACED : SaveResult.ADDED;
        }
        // With updateOnly and a changed password, the result is still reported, but nothing is
        // stored.
        if (actionMatches || !updateOnly) {
            if (groupEntries == null) {
                groupEntries = new ArrayList(1);
                groups.put(group, groupEntries);
            } else {
                // replaceAll drops both the different-action match and the existing entry; without
                // it, an existing entry that is the different-action match stays next to the new
                // one.
                if (replaceAll) {
                    if (sameEntryWithDifferentAction != null && sameEntryWithDifferentAction != existingEntry) {
                        groupEntries.remove(sameEntryWithDifferentAction);
                    }
                    sameEntryWithDifferentPassword = existingEntry;
                } else if (existingEntry != sameEntryWithDifferentAction) {
                    sameEntryWithDifferentPassword = existingEntry;
                }
                // remove(null) leaves the list unchanged when there is nothing to drop.
                groupEntries.remove(sameEntryWithDifferentPassword);
            }
            groupEntries.add(0, newEntry);
            saveWandFile();
        }
        return result;
    }
}
