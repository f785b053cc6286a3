/*
 * Player fragment that registers itself as a StateCheck with the context's StateCheckRegistry and
 * forwards its lifecycle to the video controller reached through listener, cast to
 * VideoPlayer.FragmentHost. Registration has three states: register before attach leaves it
 * pending, and onAttach completes it. Pause, resume and hidden changes set controller flags and
 * call VideoPlayer.syncPlayer, and the destroy callbacks release the controller's player and
 * fragment references. Most super lifecycle calls sit in try blocks that drop their exceptions.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class RegistrableFragment extends PlayerSupportFragment implements StateObserver.StateCheck {
    public Host listener;
    public final TransitionFactory transitionHelper = new TransitionFactory();
    /**
     * Changed only by register and unregister; onAttach completes a pending registration by
     * calling register.
     */
    public RegistrationState registrationState = RegistrationState.UNREGISTERED;

    public enum RegistrationState {
        UNREGISTERED,
        PENDING_REGISTER,
        REGISTERED
    }

    
    public interface Host {}

    public RegistrableFragment() {
        this.transitionHelper.enabled = true;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.registrationState == RegistrationState.PENDING_REGISTER) {
            register();
        }
    }

    /**
     * A second call adds nothing; with no context yet, registration waits for onAttach.
     */
    public final void register() {
        if (this.registrationState == RegistrationState.REGISTERED) {
            return;
        }
        if (getContext() == null) {
            this.registrationState = RegistrationState.PENDING_REGISTER;
            return;
        }
        StateCheckRegistry.from(getContext()).addListener(this);
        this.registrationState = RegistrationState.REGISTERED;
    }

    /**
     * Removes the listener only if it was added, but always resets the state, so a pending
     * registration is cancelled too.
     */
    public final void unregister() {
        if (this.registrationState == RegistrationState.REGISTERED) {
            StateCheckRegistry.from(getContext()).removeListener(this);
        }
        this.registrationState = RegistrationState.UNREGISTERED;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return this.transitionHelper.createAnimation(getActivity(), getView(), null, transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper's empty dispatchSaveInstanceState stops the player view and its children
        // from saving view state into the fragment's state container.
        FrameLayout container2 = new FrameLayout(v.getContext()) {
            @Override
            public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
            }
        };
        container2.addView(v);
        return container2;
    }

    @Override
    public void onDestroy() {
        // Drops the controller's reference to this fragment before the fragment goes away.
        if (this.listener != null) {
            ((VideoPlayer.FragmentHost) this.listener).controller.playerFragment = null;
        }
        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        if (this.listener != null) {
            VideoPlayer.FragmentHost h = (VideoPlayer.FragmentHost) this.listener;
            // Destroys the inline player with the view and clears the field, so isReady later sees
            // no player.
            if (h.controller.player != null) {
                ((InlinePlayer) h.controller.player).destroy(true);
                h.controller.player = null;
            }
        }
        try {
            super.onDestroyView();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        // super.onDetach only marks the call as made; then the fragment unregisters.
        super.onDetach();
        unregister();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (this.listener != null) {
            VideoPlayer.FragmentHost h = (VideoPlayer.FragmentHost) this.listener;
            // Visibility becomes the controller's fragmentAdded flag before syncPlayer is called
            // with the updated controller.
            h.controller.fragmentAdded = !hidden;
            VideoPlayer.syncPlayer(h.controller);
        }
    }

    @Override
    public boolean isReady() {
        // Stops playback as a side effect. With no container it stops the current video id or,
        // failing that, marks a stop pending and pauses and closes the player; with a container it
        // pauses the player and closes it only when there is no video id. It returns false only
        // without a listener or, with a container, without a player.
        if (this.listener == null) {
            return false;
        }

        VideoPlayer.FragmentHost h = (VideoPlayer.FragmentHost) this.listener;
        if (h.controller.container == null) {
            if (h.controller.videoId != null) {
                h.controller.stop(h.controller.videoId);
            } else if (h.controller.player != null) {
                h.controller.stopPending = true;
                ((InlinePlayer) h.controller.player).setPlaying(false);
                ((InlinePlayer) h.controller.player).close();
            }
        }
        else {
            if (h.controller.player == null) {
                return false;
            }
            ((InlinePlayer) h.controller.player).setPlaying(false);
            if (h.controller.videoId == null) {
                ((InlinePlayer) h.controller.player).close();
            }

        }
        return true;
    }

    /** Fragment.isVisible() is final and already answers StateCheck.isVisible(). */
    public boolean isHostVisible() {
        // True whenever a listener is set; the cast never yields null for a non-null listener.
        return this.listener == null ? false : ((VideoPlayer.FragmentHost) this.listener) != null;
    }

    @Override
    public void onPause() {
        // The controller is marked not resumed before super.onPause runs, while onResume marks it
        // resumed only after super.onResume.
        if (this.listener != null) {
            VideoPlayer.FragmentHost h = (VideoPlayer.FragmentHost) this.listener;
            h.controller.resumed = false;
            VideoPlayer.syncPlayer(h.controller);
        }
        try {
            super.onPause();
        } catch (Exception e) {
            // Fragment.onPause sets its own (package-private) called flag before anything can throw.
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
        }
        if (this.listener != null) {
            VideoPlayer.FragmentHost h = (VideoPlayer.FragmentHost) this.listener;
            h.controller.resumed = true;
            VideoPlayer.syncPlayer(h.controller);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {

        }
    }
}
