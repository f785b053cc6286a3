package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the embedded video player SDK's player fragment. initializePlayer() hands the init
 * callback a player over a LocalPlayerService, or an error when no developer key was set; a
 * fragment that already made a player hands that one back as restored.
 */
public class PlayerSupportFragment extends Fragment implements PlayerHandle.Provider {
    public String developerKey;
    public PlayerHandle.InitCallback initCallback;
    public PlayerHandleImpl player;
    public final Settings settings = new Settings();

    /** The player's options; standalone is a full-screen player outside any embedding layout. */
    public static class Settings {
        public boolean standalone;
        public boolean controls = true;

        public void applyDefaults() {
            standalone = false;
            controls = true;
        }
    }

    public void prepareForStandalone() {
        settings.standalone = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void initializePlayer() {
        PlayerHandle.InitCallback callback = initCallback;
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(developerKey)) {
            callback.onError(this, PlayerInitResult.MISSING_DEVELOPER_KEY);
            return;
        }
        boolean restored = player != null && !player.released;
        if (!restored) {
            player = new PlayerHandleImpl(new LocalPlayerService());
        }
        callback.onCreated(this, player, restored);
    }
}
