/*
 * Nests two empty interfaces, ErrorCallback and ResultCallback, declaring no methods.
 */
package unnamed;

public interface Callbacks {
    interface ErrorCallback {

    }

    interface ResultCallback {
    }

}
