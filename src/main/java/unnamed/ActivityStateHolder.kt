package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the main activity's state; it starts inactive and paused.
 */
class ActivityStateHolder {
    val activityState = MutableStateFlow<ActivityState>(ActivityState.InactivePaused)
}
