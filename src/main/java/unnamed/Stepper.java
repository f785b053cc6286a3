/*
 * Declares an object that exposes an index and a step operation.
 */
package unnamed;

public interface Stepper {

    int getIndex();

    void step();
}
