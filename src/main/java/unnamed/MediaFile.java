/*
 * An immutable description of a playable media entry, with its title, artwork, genres, artist,
 * release date, album, stream, download and share links, and source. It also carries mutable
 * children, an expanded flag and a listener set. Equality and hashing use only sourceId, so two
 * entries with the same sourceId count as equal even when their other fields differ.
 */
package unnamed;

import android.net.Uri;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaFile extends BaseMediaItem {

	public final String title;
	public final String mediaId;

	public final String albumName;
	public final Uri artworkUri;

	public final String[] genres;
	public final String artistName;
	public final Date releaseDate;
	public final Uri downloadUri;
	public final Uri streamUri;
	public final Uri shareUri;

	public final String sourceId;
	public final MediaProvider source;

	/**
	 * Not set by the constructor, so it stays null until it is assigned.
	 */
	public List<MediaFile> children;
	public boolean expanded;

	public MediaFile(String mediaId, String title, Uri artworkUri, String[] genres,
	                 Uri streamUri, Uri downloadUri, Uri shareUri,
	                 String artistName, String sourceId,
	                 Date releaseDate, String albumName, MediaProvider source) {

		this.mediaId = mediaId;
		this.title = title;
		this.artworkUri = artworkUri;
		this.sourceId = sourceId;

		this.streamUri = streamUri;
		this.downloadUri = downloadUri;
		this.shareUri = shareUri;
		this.artistName = artistName;
		this.releaseDate = releaseDate;
		this.genres = genres;

		this.albumName = albumName;
		this.source = source;
	}

	@Override
	public boolean equals(Object o) {
		// sourceId must be non-null, since both equals and hashCode call methods on it.
		return o instanceof MediaFile && ((MediaFile) o).sourceId.equals(sourceId);
	}

	@Override
	public int hashCode() {
		return sourceId.hashCode();
	}

	public Set<MediaFileListener> listeners = new HashSet<>();
}
