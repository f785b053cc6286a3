/*
 * Long-valued Preference whose constructor passes null for all four superclass arguments.
 */
package unnamed;

public final class LongPreference extends Preference<Long> {

    protected LongPreference() {
        super(null, null, null, null);
    }
}
