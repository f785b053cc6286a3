package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.opera.mini.pro.R;
import java.util.Collections;
import java.util.List;

/**
 * Binds the action buttons of a contextual action bar: the provider builds the actions (icon,
 * click listener, view id) whenever the bar attaches its mode, through the builder handed to it.
 */
public final class ModeActionsBinder implements ContextualMode.ModeCallback {

    /** Source of the actions shown in the bar. */
    public interface ActionProvider {
        List<ActionItem> createActions(Context context, Host host);
    }

    /** What the provider is handed to build its actions with; a {@link Builder}. */
    public interface Host {
    }

    public final Actions actionsProvider;
    public final Builder target = new Builder();

    public ModeActionsBinder(ActionProvider provider) {
        this.actionsProvider = new Actions(provider);
    }

    public static ModeActionsBinder create(ActionProvider provider) {
        return new ModeActionsBinder(provider);
    }

    /** The provider as the bar asks it; null from the provider means no actions. */
    public static final class Actions {
        public final ActionProvider provider;

        public Actions(ActionProvider provider) {
            this.provider = provider;
        }

        public List<ActionItem> getActions(Context context, Builder builder) {
            List<ActionItem> actions = provider.createActions(context, builder);
            return actions != null ? actions : Collections.<ActionItem>emptyList();
        }
    }

    public static class Builder implements Host {
        /** @param id the view id of the button, or -1 to keep the inflated one */
        public ActionItem addAction(Drawable icon, View.OnClickListener clickListener, int id) {
            return new ActionItem(icon, clickListener, id);
        }
    }

    /** One button of the bar; the bar sets id, enabled state and listener on its view. */
    public static class ActionItem {
        public final Drawable icon;
        public final View.OnClickListener clickListener;
        public final int id;
        public boolean enabled = true;

        public ActionItem(Drawable icon, View.OnClickListener clickListener, int id) {
            this.icon = icon;
            this.clickListener = clickListener;
            this.id = id;
        }

        public View createView(ViewGroup parent, LayoutInflater inflater) {
            ImageView view = (ImageView) inflater.inflate(R.layout.mode_action_button, parent, false);
            view.setImageDrawable(icon);
            return view;
        }
    }

    /** A text button inflated from its own layout, e.g. the publisher page's follow button. */
    public static class FollowButtonItem extends ActionItem {
        public final int layoutId;
        public final int textId;

        public FollowButtonItem(int layoutId, int textId, View.OnClickListener clickListener, int id,
                                Drawable icon) {
            super(icon, clickListener, id);
            this.layoutId = layoutId;
            this.textId = textId;
        }

        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(layoutId, parent, false);
            if (view instanceof TextView) {
                ((TextView) view).setText(textId);
            }
            return view;
        }
    }
}
