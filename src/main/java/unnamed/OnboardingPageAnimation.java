package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * How one onboarding screen moves when it is swapped for another: the leaving screen slides
 * towards the start and fades out, the entering one slides in from the end and fades in, and its
 * action views (the buttons that move the user on) appear one after another once the screen
 * stands.
 */
public abstract class OnboardingPageAnimation extends FragmentViewHolder {
    public static final long SLIDE_DURATION_MS = 300;
    public static final long ACTION_DURATION_MS = 150;
    /** How far a screen travels, as a part of its width. */
    public static final float SHIFT_FRACTION = 0.25f;

    public final View page;

    public OnboardingPageAnimation(Fragment fragment) {
        super(fragment);
        this.page = root;
    }

    /** The ids of this screen's action views, in the order they appear. */
    public abstract int[] actionViewIds();

    public final List<View> actionViews() {
        List<View> views = new ArrayList<>();
        for (int id : actionViewIds()) {
            View view = page.findViewById(id);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    public final float shift() {
        return page.getWidth() * SHIFT_FRACTION;
    }

    /** Puts the entering screen into its first frame: off to the end, hidden, no actions. */
    public void prepareEnter() {
        page.setTranslationX(shift());
        page.setAlpha(0f);
        for (View view : actionViews()) {
            view.setAlpha(0f);
        }
    }

    public Animator createEnter() {
        AnimatorSet slide = new AnimatorSet();
        slide.playTogether(
                ObjectAnimator.ofFloat(page, View.TRANSLATION_X, page.getTranslationX(), 0f),
                ObjectAnimator.ofFloat(page, View.ALPHA, page.getAlpha(), 1f));
        slide.setDuration(SLIDE_DURATION_MS);
        List<Animator> steps = new ArrayList<>();
        steps.add(slide);
        for (View view : actionViews()) {
            Animator appear = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f);
            appear.setDuration(ACTION_DURATION_MS);
            steps.add(appear);
        }
        AnimatorSet enter = new AnimatorSet();
        enter.playSequentially(steps);
        return enter;
    }

    public Animator createExit() {
        AnimatorSet exit = new AnimatorSet();
        exit.playTogether(
                ObjectAnimator.ofFloat(page, View.TRANSLATION_X, page.getTranslationX(), -shift()),
                ObjectAnimator.ofFloat(page, View.ALPHA, page.getAlpha(), 0f));
        exit.setDuration(SLIDE_DURATION_MS);
        return exit;
    }

    @Override
    public void onAttach(FragmentTransition transition) {
        prepareEnter();
        Animator enter = createEnter();
        transition.addAnimation(enter);
        enter.start();
    }

    @Override
    public void onDetach(FragmentTransition transition) {
        Animator exit = createExit();
        transition.addAnimation(exit);
        exit.start();
    }

    /** Puts the screen where it stands once it has entered. */
    @Override
    public void update() {
        NotificationHelper.resetView(page);
        for (View view : actionViews()) {
            NotificationHelper.resetView(view);
        }
    }
}
