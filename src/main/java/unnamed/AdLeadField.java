/*
 * Pairs a lead form field type with its label, which is kept in the field named hint, and defines
 * the presentation modes and field types a lead form uses.
 */
package unnamed;

public class AdLeadField {
    public final LeadFieldType type;
    public final String hint;

    public AdLeadField(LeadFieldType type, String label) {
        this.type = type;
        this.hint = label;
    }

    /**
     * Lead form presentation mode
     */
    public enum LeadFormMode {
        FULLSCREEN("FULLSCREEN"),
        DIALOG("DIALOG"),
        ILLEGAL("ILLEGAL");

        /**
         * Each value string equals its constant's name, so FULLSCREEN carries "FULLSCREEN";
         * ILLEGAL appears in both enums.
         */
        public final String value;
        LeadFormMode(String value) {
            this.value = value;
        }
    }

    /**
     * Lead form field type
     */
    public enum LeadFieldType {
        NAME("NAME"),
        PHONE("PHONE"),
        EMAIL("EMAIL"),
        GENDER("GENDER"),
        AGE("AGE"),
        ADDRESS1("ADDRESS1"),
        ADDRESS2("ADDRESS2"),
        COMPANY("COMPANY"),
        ILLEGAL("ILLEGAL");

        /**
         * As in LeadFormMode, every string matches its constant's name exactly.
         */
        public final String value;
        LeadFieldType(String value) {
            this.value = value;
        }
    }
}
