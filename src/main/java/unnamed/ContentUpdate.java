/*
 * Immutable message for one change to a download list. It is either a full content list or a
 * single progress update, tagged with its type and a force flag.
 */
package unnamed;

import java.util.List;

public class ContentUpdate {
    public final UpdateType type;
    public final boolean forceUpdate;
    public final List<DownloadItem3> contents;
    public final DownloadProgress update;

    public ContentUpdate(UpdateType type, boolean forceUpdate, DownloadProgress update, List<DownloadItem3> contents) {
        this.type = type;
        this.forceUpdate = forceUpdate;
        this.contents = contents;
        this.update = update;
    }

    /**
     * CONTENT messages carry the item list and leave update null, so readers must check type
     * before reading either field.
     */
    public static ContentUpdate content(List<DownloadItem3> items, boolean forceUpdate) {
        return new ContentUpdate(UpdateType.CONTENT, forceUpdate, null, items);
    }

    /**
     * UPDATE messages carry only the progress, and contents is null.
     */
    public static ContentUpdate update(DownloadProgress progress, boolean forceUpdate) {
        return new ContentUpdate(UpdateType.UPDATE, forceUpdate, progress, null);
    }

    public static enum UpdateType {
        UPDATE,
        CONTENT
    }
}
