/*
 * Named option base that always passes false for the base class's last flag.
 */
package unnamed;

public abstract class AbstractNamedOption extends NamedOptionBase {
    public AbstractNamedOption(String shortText, String functionName, String description, boolean important) {
        super(shortText, functionName, description, important, false);
    }
}
