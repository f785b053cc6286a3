/*
 * An Epoxy list model with two optional Kotlin callbacks, set through chained setters that return
 * the model. Binding runs the replace callback, and Epoxy's visibility events drive the shown
 * callback, so the owning list learns both when to swap in an ad and whether the placeholder is on
 * screen.
 */
package unnamed;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.VisibilityState;
import com.opera.mini.pro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * List model of an ad slot that has no ad yet: once bound it asks to be replaced by a real ad,
 * and it reports when it is shown or hidden.
 */
public class AdPlaceholderModel_ extends EpoxyModel<View> {
    public Function0<Unit> onReplaceRequested;
    public Function1<? super Boolean, Unit> onEpoxyWasShownListener;

    @Override
    public AdPlaceholderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public AdPlaceholderModel_ onReplaceRequested(Function0<Unit> onReplaceRequested) {
        // onMutation runs before the field changes so that Epoxy can check the change is still
        // allowed for this model.
        onMutation();
        this.onReplaceRequested = onReplaceRequested;
        return this;
    }

    public AdPlaceholderModel_ onEpoxyWasShownListener(Function1<? super Boolean, Unit> listener) {
        onMutation();
        this.onEpoxyWasShownListener = listener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.ad_placeholder;
    }

    @Override
    public void bind(View view) {
        // This runs on every bind, not once, so a rebind asks for replacement again; a null
        // callback makes binding do nothing.
        if (onReplaceRequested != null) {
            onReplaceRequested.invoke();
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, View view) {
        if (onEpoxyWasShownListener == null) {
            return;
        }
        // Only VISIBLE and INVISIBLE reach the listener, as true and false; every other Epoxy
        // visibility state is ignored.
        if (visibilityState == VisibilityState.VISIBLE) {
            onEpoxyWasShownListener.invoke(true);
        } else if (visibilityState == VisibilityState.INVISIBLE) {
            onEpoxyWasShownListener.invoke(false);
        }
    }
}
