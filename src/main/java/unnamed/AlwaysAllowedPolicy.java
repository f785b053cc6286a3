package unnamed;

/**
 * The state of a list whose items do not wait for a page: it counts as active from the start and
 * whatever happens to the page.
 */
public class AlwaysAllowedPolicy extends ItemStateController {

    @Override
    public boolean isActive() {
        return true;
    }
}
