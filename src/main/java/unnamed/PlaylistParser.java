/*
 * Parses playlist text into PlaylistEntry items of path and title. parse skips leading blank lines
 * and lets the first non-blank line pick the format: a [playlist] header hands the rest of the
 * reader to parseFileList, which collects numbered FileN and TitleN lines, while any other line
 * starts M3U-style reading, where an #EXTINF line gives the title for the next path line. The
 * reader is closed on success and on failure.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaylistParser {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so the header and the FileN and TitleN keys match in any
     * case; the two #EXTINF patterns have no flag and are case-sensitive.
     */
    public static final Pattern PLAYLIST_HEADER = Pattern.compile("\\s*\\[playlist\\]\\s*", 2);
    public static final Pattern FILE_PATTERN = Pattern.compile("\\s*File(\\d+)\\s?=(.*)", 2);
    public static final Pattern TITLE_PATTERN = Pattern.compile("\\s*Title(\\d+)\\s?=(.*)", 2);
    /**
     * Matches '#EXTINF:123,Song' and captures 'Song'; a line with no numeric duration, such as
     * '#EXTINF:abc,x', falls through to EXTINF_PLAIN_PATTERN, which takes all of 'abc,x' as the
     * title.
     */
    public static final Pattern EXTINF_PATTERN = Pattern.compile("\\s*#EXTINF:-?\\d+,(.*)");
    public static final Pattern EXTINF_PLAIN_PATTERN = Pattern.compile("\\s*#EXTINF:(.*)");

    public static class PlaylistEntry {
        public String path;
        public String title;
    }

    // Returns the entry for the 1-based index in the matcher's first group, growing the list as needed.
    public static PlaylistEntry getOrCreateEntry(List<PlaylistEntry> list, Matcher matcher) {
        // Example: File3 on an empty list gives index 2, so three empty entries are added and the
        // third one is returned.
        int intValue = Integer.valueOf(matcher.group(1)).intValue() - 1;
        while (list.size() <= intValue) {
            list.add(new PlaylistEntry());
        }
        return list.get(intValue);
    }

    public static List<PlaylistEntry> parse(InputStream inputStream) throws IOException {
        String extinfTitle = null;
        // Stays empty if the input has only blank lines; replaced by parseFileList's result when
        // the header is seen.
        List arrayList = new ArrayList();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.trim().isEmpty()) {
                    if (PLAYLIST_HEADER.matcher(readLine).matches()) {
                        arrayList = parseFileList(bufferedReader);
                        break;
                    }
                    // A do-while, so the first non-blank line, already read, is handled before any
                    // more lines are read.
                    do {
                        if (!readLine.trim().isEmpty() && !"#EXTM3U".equals(readLine)) {
                            Matcher matcher = EXTINF_PATTERN.matcher(readLine);
                            if (matcher.matches()) {
                                extinfTitle = matcher.group(1).trim();
                            } else {
                                Matcher matcher2 = EXTINF_PLAIN_PATTERN.matcher(readLine);
                                if (matcher2.matches()) {
                                    extinfTitle = matcher2.group(1).trim();
                                } else if (!readLine.startsWith("#")) {
                                    // Any other line starting with '#' is ignored; that check runs
                                    // on the untrimmed line, while the stored path is trimmed.
                                    PlaylistEntry playlistEntry = new PlaylistEntry();
                                    // extinfTitle is reset after use, so an #EXTINF title
                                    // applies only to the next following path.
                                    // Paths without a preceding #EXTINF get a null title.
                                    playlistEntry.title = extinfTitle;
                                    extinfTitle = null;
                                    playlistEntry.path = readLine.trim();
                                    arrayList.add(playlistEntry);
                                }
                            }
                        }
                        readLine = bufferedReader.readLine();
                    } while (readLine != null);
                    break;
                }
            }
        } catch (Throwable th) {
            // Closes the reader on any failure, ignoring close errors, then rethrows the original
            // exception.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        // Closing the BufferedReader also closes the InputStreamReader and the caller's
        // InputStream.
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException unused) {
            }
        }
        return arrayList;
    }

    // Returns the entry for the index in the matcher's first group, creating it if it is not yet present.
    private static PlaylistEntry entryForIndex(Map<Integer, PlaylistEntry> entries, Matcher matcher) {
        // A digit run too large for an int makes Integer.valueOf throw NumberFormatException,
        // which escapes parse.
        Integer index = Integer.valueOf(matcher.group(1));
        PlaylistEntry entry = entries.get(index);
        if (entry == null) {
            entry = new PlaylistEntry();
            entries.put(index, entry);
        }
        return entry;
    }

    public static List<PlaylistEntry> parseFileList(BufferedReader bufferedReader) throws IOException {
        // The TreeMap orders entries by number, so File10 follows File9 whatever the order of
        // lines in the input, and gaps in the numbering leave no empty entries.
        TreeMap<Integer, PlaylistEntry> entries = new TreeMap<>();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return new ArrayList<>(entries.values());
            }
            Matcher matcher = FILE_PATTERN.matcher(readLine);
            // A line like 'File1=a.mp3' sets the path of entry 1; lines matching neither pattern,
            // such as NumberOfEntries, are skipped, so an entry may end up with a null path or
            // title.
            if (matcher.matches()) {
                entryForIndex(entries, matcher).path = matcher.group(2).trim();
            } else {
                Matcher matcher2 = TITLE_PATTERN.matcher(readLine);
                if (matcher2.matches()) {
                    entryForIndex(entries, matcher2).title = matcher2.group(2).trim();
                }
            }
        }
    }
}
