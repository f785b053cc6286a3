/*
 * Matches an item whose owningHub is null or empty, as TextUtils.isEmpty reports.
 */
package unnamed;

import android.text.TextUtils;

public class EmptyTitleFilter implements DownloadFilter {

    @Override
    public boolean matches(DownloadItem item) {
        return TextUtils.isEmpty(item.owningHub);
    }

}
