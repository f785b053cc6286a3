package unnamed;

/**
 * Stand-in for the script engine that evaluates expanded tracking URLs. It runs no scripts: the
 * text it is given is returned as its own value.
 */
public final class Engine {
    private Engine() {
    }

    public static Object createEngine() {
        return new Engine();
    }

    public String evaluate(String source) {
        return source;
    }
}
