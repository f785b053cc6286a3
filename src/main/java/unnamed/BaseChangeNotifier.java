package unnamed;

/** Base of the change notifiers: the listeners it tells of changes, and whether it is on. */
public abstract class BaseChangeNotifier implements ChangeNotifier {
    public final ListenerList<ChangeNotifier.Listener> listeners = new ListenerList<>();
    public boolean enabled;
}
