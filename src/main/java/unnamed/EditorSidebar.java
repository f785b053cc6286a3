/*
 * Connects the image editor sidebar to a shared Properties state flow. Each palette color button
 * is tinted with its color, and a click on it stores that color in the state. The toggle button
 * flips the inverted flag. Every change writes a copy of the current value, so the property that
 * is not being set keeps its value.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.opera.hype.image.editor.Properties;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class EditorSidebar {
    public final ImageEditorViewBinding views;
    public final MutableStateFlow<Properties> state;
    public final Context context;

    public EditorSidebar(ImageEditorViewBinding views, MutableStateFlow<Properties> state) {
        Intrinsics.checkNotNullParameter(views, "views");
        Intrinsics.checkNotNullParameter(state, "state");
        this.views = views;
        this.state = state;
        ViewGroup root = this.views.root;
        Intrinsics.checkNotNullExpressionValue(root, "views.root");
        this.context = root.getContext();
        final PaletteColor[] values = PaletteColor.values();
        for (final PaletteColor item : values) {
            // requireViewById throws if the sidebar has no view with the entry's id.
            View sideColorButton = ViewCompat.requireViewById(this.views.sidebar, item.viewId);
            Intrinsics.checkNotNullExpressionValue(sideColorButton, "ViewCompat.requireViewBy…>(views.sidebar, pc.view)");
            // The id held in colorAttr is read here as a color resource.
            final int color = ContextCompat.getColor(this.context, item.colorAttr);
            Drawable background = sideColorButton.getBackground();
            Intrinsics.checkNotNullExpressionValue(background, "view.background");
            Intrinsics.checkNotNullParameter(background, "icon");
            // Mutating the wrapped drawable lets the tint affect only this button, not other
            // drawables that share the same resource state.
            Drawable mutatedDrawable = DrawableCompat.wrap(background).mutate();
            Intrinsics.checkNotNullExpressionValue(mutatedDrawable, "DrawableCompat.wrap(icon).mutate()");
            DrawableCompat.setTint(mutatedDrawable, color);
            sideColorButton.setBackground(mutatedDrawable);
            sideColorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Under the Kotlin copy$default convention, mask 2 keeps the second property,
                    // the inverted flag, from the current value, so the false passed here is
                    // ignored and only the color changes.
                    state.setValue(Properties.copy$default(state.getValue(), item, false, 2));
                }
            });
        }
        this.views.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Mask 1 keeps the first property, the color, from the current value, so the null
                // passed is ignored and only inverted is flipped.
                state.setValue(Properties.copy$default(state.getValue(), null, !state.getValue().inverted, 1));
            }
        });
    }
}
