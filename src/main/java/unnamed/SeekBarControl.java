package unnamed;

import android.widget.SeekBar;

/**
 * A seek bar a player controller drives: its range, progress, buffered progress and listener.
 */
public interface SeekBarControl {
    void setMax(int max);

    void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener);

    void setProgress(int progress);

    void setSecondaryProgress(int progress);
}
