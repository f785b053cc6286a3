/*
 * Item row that also keeps the source controller and a name string. Its view type comes from a
 * static id taken once from NotificationHelper.nextId when the class loads, so every row of this
 * class shares one type.
 */
package unnamed;

public class SourceItemRow extends BaseItemRow {

  public String sourceName;
  public NewsFeedController sourceInfo;

  public SourceItemRow(NewsFeedController sourceInfo, Playlist2 playlist, String playlistName, Renderer cardRenderer, String articleId, int index) {
    super(sourceInfo, playlist, playlistName, cardRenderer, index);
    // Stores the articleId argument as sourceName.
    sourceName = articleId;
    this.sourceInfo = sourceInfo;
  }

  @Override
  public int getViewType() {
    return layoutType;
  }

  public static final int layoutType = NotificationHelper.nextId();
}
