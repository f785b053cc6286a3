/*
 * Empty base class whose only role is to make its subclasses Serializable.
 */
package unnamed;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
}
