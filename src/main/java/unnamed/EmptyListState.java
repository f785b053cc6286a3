/*
 * Describes an empty-list placeholder by resource ids (heading, subtitle and icon glyph) plus an
 * optional styled message, and writes it into the listview_empty layout. inflateInto inflates that
 * layout into a parent and delegates to bindTo, which fills both TextViews and returns the inner
 * container.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.mini.pro.R;

public class EmptyListState {

    public final int headingRes;
    public final int subtitleRes;
    public final int iconRes;
    public final Spanned message;



    public static EmptyListState create(int subtitleRes, int iconRes) {
        int headingRes = R.string.empty_list_heading;
        return new EmptyListState(headingRes, subtitleRes, iconRes, null);
    }

    public EmptyListState(int headingRes, int subtitleRes, int iconRes, Spanned message) {
        this.headingRes = headingRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.message = message;
    }

    public View inflateInto(ViewGroup container) {
        // With attachToRoot set to true, inflate returns the parent itself, so bindTo searches the
        // whole parent for the layout's ids.
        View view = LayoutInflater.from(container.getContext()
        ).inflate(R.layout.listview_empty, container, true);
        return bindTo(view);
    }

    public View bindTo(View root) {
        Context context = root.getContext();
        View container = root.findViewById(R.id.listview_empty_container);
        TextView icon = (TextView) container.findViewById(R.id.listview_empty_icon);

        //Icon
        Drawable drawable = GlyphDrawableLoader.getGlyphDrawable(context, iconRes);
        // The heading text sits on the icon TextView, with the glyph drawn above it as the top
        // compound drawable.
        icon.setText(headingRes);
        icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        //message
        TextView text = (TextView) container.findViewById(R.id.listview_empty_text);
        // A non-null message takes priority over subtitleRes. create always passes null, so those
        // instances show the subtitle.
        if (message != null)
            text.setText(message);
        else
            text.setText(subtitleRes);


        return container;
    }
}
