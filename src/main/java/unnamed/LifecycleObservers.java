package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** A tab over one fixed view that never navigates: it shows the view in the container it is attached to. */
public abstract class LifecycleObservers implements BrowserTab {

    public abstract View getContentView();

    @Override
    public void attachTo(ViewGroup viewGroup) {
        View view = getContentView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        viewGroup.addView(view);
    }

    @Override public void reload() {}
    @Override public void goForward() {}
    @Override public void dispose() { detach(); }
    @Override public void pause() {}
    @Override public void resume() {}
    @Override public void hide() {}

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        return getContentView().getViewTreeObserver();
    }
}
