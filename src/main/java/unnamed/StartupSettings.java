package unnamed;

/**
 * The settings the app reads while it starts, held by AppContext. Intents that are retargeted to
 * the browser activity read it first, so that it is in place before that activity starts.
 */
public final class StartupSettings {
}
