/*
 * Deprecated InfoItem holding plain public fields: text attributes, a weight, and a list of
 * SecondaryVariant options with the chosen one.
 */
package unnamed;

import java.util.List;

@Deprecated
public class LegacyInfoItem extends InfoItem {
    public double weight;
    public String key;
    public String type;
    public String label;
    public String description;
    public String hint;
    public List<Descriptor.SecondaryVariant> options;
    public Descriptor.SecondaryVariant selected;
}
