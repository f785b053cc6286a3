package unnamed

/**
 * Whether the main activity is the active one, and whether it is resumed.
 */
sealed class ActivityState {
    object InactivePaused : ActivityState()
    object InactiveResumed : ActivityState()
    object ActivePaused : ActivityState()
    object ActiveResumed : ActivityState()
}
