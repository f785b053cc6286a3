/*
 * A click listener that opens the download confirmation sheet's context menu for the view captured
 * at construction, whatever view was actually clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

public class SheetButtonListener
    implements android.view.View.OnClickListener
{

    public final DownloadConfirmationSheet sheet;
    public final View view;

    public SheetButtonListener(DownloadConfirmationSheet confirmationSheet, View anchorView)
    {
        sheet = confirmationSheet;
        view = anchorView;
    }

    @Override
    public void onClick(View clicked)
    {
        DownloadConfirmationSheet.openContextMenu(sheet, view);
    }
}
