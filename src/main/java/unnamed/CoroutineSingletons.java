/*
 * Three marker constants with no fields; their order fixes ordinal() and values().
 */
package unnamed;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;
}
