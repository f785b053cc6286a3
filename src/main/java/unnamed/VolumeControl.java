package unnamed;

/** The player's volume as the full-screen controls show it. */
public final class VolumeControl {
    private VolumeControl() {
    }

    /** Told the new volume whenever it changes. */
    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }
}
