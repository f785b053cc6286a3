/*
 * Media entry that stores its URI as a string and parses it on demand into the inherited uri
 * field. A second cached URI, resolved from the internal op-internal scheme, is kept in its own
 * field. The first constructor derives the base entry name from the part of the full name after
 * the last slash and keeps the full name in its own name field. withSource copies the item with a
 * new icon source. Equality and hashing add the URI string and the full name to MediaEntry's own
 * checks.
 */
package unnamed;

import android.net.Uri;

public class UriBackedItem extends MediaEntry {
    public final String name;
    /**
     * Transient, so after deserialization it is null until getLocalUri resolves it again.
     */
    public transient Uri resolvedUri;
    /**
     * Source of both cached URIs, parsed only when first needed.
     */
    public final String uriString;
    /** The entry's id (its name in MediaEntry) and the long it was made with, as the sharing code reads them. */
    public final String id;
    public final long size;

    public UriBackedItem(String name, long timestamp, Uri uri) {
        // 47 is the '/' character, so the base name is what follows the last slash; with no slash
        // lastIndexOf returns -1 and the whole name is used. For example, "dir/a.mp4" gives
        // "a.mp4".
        super(name.substring(name.lastIndexOf(47) + 1), timestamp, null);
        this.name = name;
        this.uriString = uri.toString();
        // Read after the super call, so id holds the shortened name, not the full one; size simply
        // repeats the timestamp.
        this.id = super.name;
        this.size = timestamp;
    }

    public UriBackedItem(String id, String name, long timestamp, Uri uri, CachedIcon source) {
        super(id, timestamp, source);
        this.name = name;
        this.uriString = uri.toString();
        this.id = id;
        this.size = timestamp;
    }

    public static UriBackedItem fromFileInfo(MediaEntry fileInfo) {
        // The entry's name becomes the full name here, so a name containing a slash is shortened
        // again for the base.
        return new UriBackedItem(fileInfo.name, fileInfo.timestamp, fileInfo.uri);
    }

    @Override
    public MediaEntry withSource(CachedIcon source) {
        // Passes super.name as the id and the full name second, matching the second constructor's
        // parameter order.
        return new UriBackedItem(super.name, this.name, this.timestamp, getStoredUri(), source);
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public Uri getUri() {
        return getStoredUri();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isEquivalentTo(MediaEntry mediaEntry) {
        // Compares the other entry's title with this item's full name; a null title never matches.
        String title = mediaEntry.getTitle();
        if (title == null) {
            return false;
        }
        return title.equals(this.name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriBackedItem)) {
            return false;
        }
        // Base equality is checked first, then the URI string, then the full name.
        if (!super.equals(obj)) {
            return false;
        }
        UriBackedItem other = (UriBackedItem) obj;
        if (!this.uriString.equals(other.uriString)) {
            return false;
        }
        return this.name.equals(other.name);
    }

    public Uri getStoredUri() {
        // Parsed once and cached in the inherited uri field.
        if (this.uri == null) {
            this.uri = Uri.parse(this.uriString);
        }
        return this.uri;
    }

    public Uri getLocalUri() {
        if (this.resolvedUri == null) {
            Uri storedUri = getStoredUri();
            // An internal URI is unwrapped only when its scheme is op-internal, taking the real
            // URI from the uri query parameter; any other internal scheme throws
            // IllegalArgumentException. A non-internal URI is used as it is.
            if (MiscUtils.isInternalScheme(storedUri)) {
                if ("op-internal".equals(storedUri.getScheme())) {
                    storedUri = Uri.parse(storedUri.getQueryParameter("uri"));
                } else {
                    throw new IllegalArgumentException("Given uri is not pointing to Opera file");
                }
            }
            // Cached only after success, so a URI that throws will throw again on every call.
            this.resolvedUri = storedUri;
        }
        return this.resolvedUri;
    }

    @Override
    public int hashCode() {
        // Adds the full name's hash to hashWith applied to the URI string, 31 times the base hash,
        // and 31.
        return this.name.hashCode() + StringUtils.hashWith(this.uriString, super.hashCode() * 31, 31);
    }
}
