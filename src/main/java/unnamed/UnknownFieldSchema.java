/*
 * Empty generic type; MessageSchema2 passes it to SchemaMerger.mergeUnknown.
 */
package unnamed;

public abstract class UnknownFieldSchema<T, B> {

}
