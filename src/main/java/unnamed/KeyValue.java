package unnamed;

/**
 * A news locale: the country and the language of a news edition. Two locales are equal when
 * both parts are.
 */
public final class KeyValue {
    public final String country;
    public final String language;

    public KeyValue(String country, String language) {
        this.country = country;
        this.language = language;
    }

    public KeyValue(KeyValue other) {
        this(other.country, other.language);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        KeyValue other = (KeyValue) obj;
        return java.util.Objects.equals(country, other.country)
                && java.util.Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(country, language);
    }

    /** "country:language", the form the news feed settings store and read back. */
    @Override
    public String toString() {
        return country + ":" + language;
    }
}
