package unnamed;

import android.animation.Animator;

/**
 * The listener interface for receiving pause/resume animation events.
 */
public interface AnimationPauseResumeListener {
	
	/**
     * Invoked when an animator pauses.
     *
     * @param animation The animation which pauses.
     */
	void onAnimationPause(Animator animation);
	
	/**
     * Invoked when an animator resumes.
     *
     * @param animation The animation which resumes.
     */
    void onAnimationResume(Animator animation);
}
