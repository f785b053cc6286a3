package unnamed;

/**
 * A function of one argument. It is the Kotlin function type itself, so a value of it can be
 * handed to Kotlin code that takes a function of one argument.
 */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
