package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

/**
 * An onboarding page whose title, subtitle, description, link and action button move in and out
 * one after another.
 */
public abstract class AnimatedPageHolder extends FragmentViewHolder {
    public final View titleView = findView(R.id.title);
    public final View subtitleView = findView(R.id.subtitle);
    public final View descriptionView = findView(R.id.description);
    public final View linkView = findView(R.id.link);
    public final View actionView = findView(R.id.continue_button);

    public AnimatedPageHolder(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void update() {
        NotificationHelper.resetViews(
                new View[] {titleView, subtitleView, descriptionView, linkView, actionView});
    }
}
