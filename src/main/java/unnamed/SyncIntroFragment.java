package unnamed;

/** Posted once, the first time the sync screens are opened (see AppUtils.showSyncFragment). */
public class SyncIntroFragment {
}
