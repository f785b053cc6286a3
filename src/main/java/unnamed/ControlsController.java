package unnamed;

import unnamed.PlayerControls.PlayState;

/**
 * The owner of a set of video controls: it decides which taps the controls may act on and does
 * the playback work that the controls ask for.
 */
public interface ControlsController {
    /** Whether the pause tap is taken by the owner instead of pausing. */
    boolean isPauseBlocked();

    /** Whether the replay tap is taken by the owner instead of replaying. */
    boolean isReplayBlocked();

    /** Whether the play tap is taken by the owner instead of playing. */
    boolean isPlayBlocked();

    void pause();

    void resume();

    void onFullscreen();

    void setState(PlayState state);

    /** Whether the owner handles a pause itself; false lets the controls pause. */
    boolean interceptPause();

    /** Whether the owner handles a start itself; false lets the controls start. */
    boolean interceptStart();

    void show();

    void hide();
}
