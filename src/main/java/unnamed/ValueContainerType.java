/*
 * Four kinds of value container: scalar, vector, packed vector and map, each constructed with a
 * repeated flag.
 */
package unnamed;

public enum ValueContainerType {

    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    ValueContainerType(boolean repeated) {

    }

}
