/*
 * Empty class with no fields or methods.
 */
package unnamed;

public class Placeholder2 {
}
