package unnamed;

/**
 * A function of no argument. It is the Kotlin function type itself, so a value of it can be
 * handed to Kotlin code that takes a function of no argument.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
