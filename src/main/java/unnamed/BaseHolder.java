package unnamed;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.reflect.KProperty;

/**
 * Holder of a list model's views. Subclasses declare their views as {@link #bindView(int)}
 * delegates; each looks its view up in the bound item view the first time it is resolved and
 * keeps it after that.
 */
public abstract class BaseHolder extends EpoxyHolder {
    public View itemView;

    /** Binds the holder to the view of its row. */
    public void bindView(View itemView) {
        this.itemView = itemView;
    }

    /** A delegate for the view with this id; it throws if the bound view has no such child. */
    public final <V extends View> Resolver<BaseHolder, V> bindView(final int id) {
        return new Resolver<BaseHolder, V>() {
            private V view;

            @Override
            @SuppressWarnings("unchecked")
            public V resolve(BaseHolder holder, KProperty<?> property) {
                if (view == null) {
                    View found = holder.itemView == null ? null : holder.itemView.findViewById(id);
                    if (found == null) {
                        throw new IllegalStateException("View ID " + id + " for '" + property.getName()
                                + "' not found.");
                    }
                    view = (V) found;
                }
                return view;
            }
        };
    }

    /** Like {@link #bindView(int)}, but resolves to null when the bound view has no such child. */
    public final <V extends View> Resolver<BaseHolder, V> bindOptionalView(final int id) {
        return new Resolver<BaseHolder, V>() {
            private V view;

            @Override
            @SuppressWarnings("unchecked")
            public V resolve(BaseHolder holder, KProperty<?> property) {
                if (view == null && holder.itemView != null) {
                    view = (V) holder.itemView.findViewById(id);
                }
                return view;
            }
        };
    }
}
