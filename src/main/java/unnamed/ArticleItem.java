package unnamed;

import android.net.Uri;

import java.util.Date;

/**
 * Base for list article entries; the view type passed in is returned unchanged by countChildren.
 */
public abstract class ArticleItem extends Fragment2 {
    public final int viewType;

    public ArticleItem(int viewType2) {
        super(true);
        this.viewType = viewType2;
    }

    public abstract String buildLabel(int i, int i2);

    /**
     * No-op by default; subclasses override to reset state.
     */
    public void clearState() {
    }

    @Override
    public int countChildren() {
        return this.viewType;
    }

    public abstract Uri getImageUri();

    public abstract Uri getLink();

    public abstract Date getPublishDate();

    public abstract String getSource();

    public abstract String getSummary();

    public abstract String getTitle();
}
