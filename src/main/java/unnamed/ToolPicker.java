/*
 * Binds the image editor's tool buttons under a root view. Every Tool has its button looked up;
 * the button is shown if that tool is in the offered list and hidden otherwise. With several
 * tools, a click maps the button's id back to its Tool and passes it to onSelected; with a single
 * tool, the button is only made clickable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.opera.hype.image.editor.Tool;

import java.util.List;

public final class ToolPicker {

    public final View root;
    public final List<Tool> tools;
    public final Function1<Tool, Unit> onSelected;
    public final Context context;

    public ToolPicker(final View root, List<? extends Tool> tools, final Function1<? super Tool, Unit> onSelected) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(tools, "tools");
        Intrinsics.checkNotNullParameter(onSelected, "onSelected");
        this.root = root;
        this.tools = (List<Tool>) tools;
        this.onSelected = (Function1<Tool, Unit>) onSelected;
        this.context = root.getContext();

        final boolean single = tools.size() == 1;
        // Iterates over all Tool values, not just the offered ones, so a button must exist under
        // root for every Tool; requireViewById throws if one is missing.
        for (Tool tool : Tool.values()) {
            ImageView view = ViewCompat.requireViewById(root, tool.nameRes);
            Intrinsics.checkNotNullExpressionValue(view, "ViewCompat.requireViewBy…ageView>(root, tool.view)");
            view.setVisibility(tools.contains(tool) ? View.VISIBLE : View.GONE);

            if (single) {
                // A single offered tool gets no click listener, so tapping it never calls
                // onSelected.
                view.setClickable(true);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Function1<Tool, Unit> callback = ToolPicker.this.onSelected;
                        Tool.Companion companion = Tool.companion;
                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        // Linear search over the Tool values for the one whose nameRes equals the
                        // clicked view's id; the first match wins.
                        int id = view.getId();
                        Tool tool = null;
                        Tool[] allTools = Tool.values();
                        int length = allTools.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) break;
                            Tool t = allTools[i];
                            if (t.nameRes == id) {
                                tool = t;
                                break;
                            }
                            i++;
                        }
                        if (tool != null) {
                            callback.invoke(tool);
                        } else {
                            // Reached only when the listener is attached to a view whose id
                            // matches no Tool.
                            throw new IllegalArgumentException("Unsupported view: " + id + "}");
                        }
                    }
                });
            }
        }
    }
}
