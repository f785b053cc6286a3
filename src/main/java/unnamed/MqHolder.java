package unnamed;

/**
 * The single instance the storage module binds for its fourth definition (NewMqLambda).
 */
public final class MqHolder<T> {
}
