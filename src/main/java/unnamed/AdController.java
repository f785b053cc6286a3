package unnamed;

import android.content.Context;
import android.view.View;

/** Builds and fills the content of a native ad container (AdContainerLayout). */
public interface AdController {
    View createView(Context context, DisplayStyle style);

    void bind(AdData ad);

    void release();
}
