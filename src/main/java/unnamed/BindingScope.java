/*
 * Names three binding kinds, Single, Factory and Scoped, with ordinals in that order.
 */
package unnamed;

public enum BindingScope {
    Single,
    Factory,
    Scoped
}
