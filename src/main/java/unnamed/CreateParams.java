package unnamed;

/**
 * The params a Factory creates a Widget from; callers name no members.
 */
public class CreateParams {
}
