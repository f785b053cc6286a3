package unnamed;

/**
 * View model of the received files screen: the files the user has checked, and the nearby session
 * that the transfers run in. Both are shared with the other file sharing screens.
 */
public class FilesViewModel extends KeyValueHolder {
    public final FileSelectionModel selection;
    public final NearbyController sessionHolder;

    public FilesViewModel(FileSelectionModel selection, NearbyController sessionHolder) {
        this.selection = selection;
        this.sessionHolder = sessionHolder;
    }
}
