/*
 * A mutable record of one shared file, with value equality over thirteen fields. It is built
 * either from every field directly or from a Builder. The Builder constructor fills each entry
 * field from the Builder field in the same position, not the one with the same name, and always
 * leaves sharedText null. equals and hashCode cover the same thirteen fields, so equal entries
 * hash alike. sequence is excluded from both and is set by neither constructor.
 */
package unnamed;

import java.util.Arrays;

public class FileShareEntry
{
    public String title;
    public String url;
    public String source;
    /**
     * Boxed so that an entry can lack a timestamp; equals compares it null-safely.
     */
    public Long timestamp;
    public String summary;
    public String sharedText;
    public String thumbnail;
    public String path;
    public String mimeType;
    public boolean isStarred;
    public boolean isHidden;
    public String folder;
    public String note;
    /**
     * Left at 0 by both constructors and ignored by equals and hashCode.
     */
    public int sequence;

    public FileShareEntry(
            String title,
            String url,
            String source,
            Long timestamp,
            String summary,
            String sharedText,
            String thumbnail,
            String path,
            String mimeType,
            boolean isStarred,
            boolean isHidden,
            String folder,
            String note)
    {
        this.title = title;
        this.url = url;
        this.source = source;
        this.timestamp = timestamp;
        this.summary = summary;
        this.sharedText = sharedText;
        this.thumbnail = thumbnail;
        this.path = path;
        this.mimeType = mimeType;
        this.isStarred = isStarred;
        this.isHidden = isHidden;
        this.folder = folder;
        this.note = note;
    }

    /**
     * isStarred and isHidden start false, and the extra argument is stored into source, so extra
     * stays null. An entry built from this Builder therefore has a null folder unless extra is
     * assigned first.
     */
    public static class Builder
    {
        public final String path;
        public final String title;
        public final String mimeType;
        public boolean isStarred;
        public boolean isHidden;
        public Long timestamp;
        public final String summary;
        public String sharedText;
        public final String thumbnail;
        public String extra;
        public String note;
        public String source;

        public Builder(String path, String title, String mimeType, Long timestamp, String summary, String sharedText, String thumbnail, String extra, String note)
        {
            this.path = path;
            this.title = title;
            this.mimeType = mimeType;
            this.isStarred = false;
            this.isHidden = false;
            this.timestamp = timestamp;
            this.summary = summary;
            this.sharedText = sharedText;
            this.thumbnail = thumbnail;
            this.source = extra;
            this.note = note;
        }
    }

    /**
     * Maps by position: title takes path, url takes title, source takes mimeType, thumbnail takes
     * sharedText, path takes thumbnail and mimeType takes source.
     */
    public FileShareEntry(Builder builder)
    {
        this.title = builder.path;
        this.url = builder.title;
        this.source = builder.mimeType;
        this.timestamp = builder.timestamp;
        this.summary = builder.summary;
        this.sharedText = null;
        this.thumbnail = builder.sharedText;
        this.path = builder.thumbnail;
        this.mimeType = builder.source;
        this.isStarred = builder.isStarred;
        this.isHidden = builder.isHidden;
        this.folder = builder.extra;
        this.note = builder.note;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals a FileShareEntry and
        // equals stays symmetric.
        if (o == null || FileShareEntry.class != o.getClass()) {
            return false;
        }

        var feedItem = (FileShareEntry) o;

        if (isStarred != feedItem.isStarred || isHidden != feedItem.isHidden) {
            return false;
        }

        if (!AppUtils2.equalsNullSafe(title, feedItem.title)
                || !AppUtils2.equalsNullSafe(url, feedItem.url)
                || !AppUtils2.equalsNullSafe(source, feedItem.source)
                || !AppUtils2.equalsNullSafe(timestamp, feedItem.timestamp)
                || !AppUtils2.equalsNullSafe(summary, feedItem.summary)
                || !AppUtils2.equalsNullSafe(sharedText, feedItem.sharedText)
                || !AppUtils2.equalsNullSafe(thumbnail, feedItem.thumbnail)
                || !AppUtils2.equalsNullSafe(path, feedItem.path)
                || !AppUtils2.equalsNullSafe(mimeType, feedItem.mimeType)
                || !AppUtils2.equalsNullSafe(folder, feedItem.folder)
        ) {
            return false;
        }

        return AppUtils2.equalsNullSafe(note, feedItem.note);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same thirteen fields that equals compares; Arrays.hashCode accepts null
        // elements.
        return Arrays.hashCode(new Object[]{
                title,
                url,
                source,
                timestamp,
                summary,
                sharedText,
                thumbnail,
                path,
                mimeType,
                isStarred,
                isHidden,
                folder,
                note
        });
    }
}
