package unnamed;

import com.opera.android.OperaMainActivity;

/** Shows the tab's title and page address in a dialog once the tab hands over its page info. */
public final class PageInfoCallback implements ResultCallback<PageInfo> {
    public final OperaMainActivity activity;
    public final Tab tab;

    public PageInfoCallback(OperaMainActivity activity, Tab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onResult(PageInfo info) {
        if (info == null || activity.isFinishing()) {
            return;
        }
        InfoDialog dialog = new InfoDialog(activity);
        dialog.setTitle(tab.getTitle());
        dialog.setMessageText(String.valueOf(info.url));
        dialog.setOnOkListener((d, which) -> {
        });
        dialog.showDialog();
    }
}
