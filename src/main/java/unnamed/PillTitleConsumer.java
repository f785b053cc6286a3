package unnamed;

import com.opera.android.startpage_v2.status_bar.view.StatusBarPillView;

/** Puts each new title of a live status bar item on its pill. */
public final class PillTitleConsumer implements ThrowingConsumer<String> {
    public final StatusBarPillView pill;

    public PillTitleConsumer(StatusBarPillView pill) {
        this.pill = pill;
    }

    @Override
    public void accept(String title) {
        pill.setTitle(title);
    }
}
