/*
 * Maps a history entry to HistoryEntryData. It copies the id, url, title and restore flag, and
 * attaches the tab's security bytes for the current render backend.
 */
package unnamed;

import com.opera.android.browser.Browser;

public class TabInfoConverter implements BrowserTab2.TabItemMapper {
  public final BrowserTab2 browserTab;
  public final Browser.RenderProfile renderProfile;

  public TabInfoConverter(BrowserTab2 browserTab, Browser.RenderProfile renderProfile) {
    this.browserTab = browserTab;
    this.renderProfile = renderProfile;
  }

  @Override
  public HistoryEntryData map(HistoryEntry item) {
    BrowserTab2.PerModeData data = browserTab.getSecurityData(item.getId());
    byte[] securityPolicy = null;
    if (data != null) {
      Browser.RenderBackend backend = renderProfile.backend;
      // The backend's ordinal indexes the per-mode array, so the array needs a slot for each
      // backend. When the tab has no data for the id, the policy stays null.
      securityPolicy = data.bytesByMode[backend.ordinal()];
    }
    return new HistoryEntryData(
        item.getId(), item.getUrl(), item.getTitle(), securityPolicy, item.canRestore());
  }
}
