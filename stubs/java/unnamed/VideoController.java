package unnamed;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's video controller binder interface: the type under which an ad's video
 * controller is held and passed; nothing here calls through it.
 */
public interface VideoController extends IInterface {
}
