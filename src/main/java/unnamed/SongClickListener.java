package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Download button click of a song row: hands the row's song to its play callback, if one is set.
 */
public final class SongClickListener implements View.OnClickListener {
    public final SongRowModel model;

    public SongClickListener(SongRowModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Function1<? super Song, Unit> callback = model.onPlayClick;
        if (callback != null) {
            callback.invoke(model.song);
        }
    }
}
