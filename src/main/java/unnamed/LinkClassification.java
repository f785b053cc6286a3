package unnamed;

public class LinkClassification {
    public String name;
    public boolean isApplink;

    public LinkClassification(String _name, boolean _isApplink) {
        name = _name;
        isApplink = _isApplink;
    }

    /**
     * Constructor taking an extra parameter that is not used.
     * @param _name the classification name
     * @param _isApplink whether this is an applink
     * @param _source unused
     */
    public LinkClassification(String _name, boolean _isApplink, LinkSource _source) {
        name = _name;
        isApplink = _isApplink;
    }

    @Override
    public String toString() {
        String text = isApplink ? "Applink" : "Unclassified";
        // Gives "Applink(foo)" for name "foo" and isApplink true, or just "Unclassified" when name
        // is null.
        return name != null ? StringUtils.joinThree(StringUtils.concatTwo(text, "("), name, ")") : text;
    }
}
