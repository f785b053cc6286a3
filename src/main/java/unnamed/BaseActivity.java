package unnamed;

/**
 * The base of the app's own activities (sharing, the image editor, the tracked activities); it
 * adds nothing to the fragment activity it extends.
 */
public abstract class BaseActivity extends Activity3 {
}
