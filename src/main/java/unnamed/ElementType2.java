/*
 * Several constants share one string, such as "drop" for both close and back, and "sitelink" for
 * every learn-more and website link.
 */
package unnamed;

/**
 * Interactive elements of lead, poll and survey content, each mapped to its element name.
 */
public enum ElementType2 {
    LEADS_BIG_IMAGE("image"),
    LEADS_SUBSCRIBE_BUTTON("subscribebtn"),
    LEADS_SUBMIT_BUTTON("submitbtn"),
    LEADS_CLOSE_BUTTON("drop"),
    LEADS_BACK_BUTTON("drop"),
    LEADS_LEARN_MORE_LINK("sitelink"),
    LEADS_VIEW_WEBSITE_LINK("sitelink"),

    POLL_CHOICE("choice"),
    POLL_LEARN_MORE("sitelink"),
    POLL_SUBMIT("submitbtn"),

    SURVEY_NEXT_QUESTION("nextbtn"),
    SURVEY_CHOICES("choice"),
    SURVEY_LEARN_MORE_LINK("sitelink"),
    SURVEY_VIEW_WEBSITE_LINK("sitelink"),
    SURVEY_SUBMIT("submitbtn");

    /**
     * Because this value is not unique, it cannot be used on its own to map back to a single
     * constant.
     */
    public final String cssClass;

    ElementType2(String cssClass) {
        this.cssClass = cssClass;
    }
}
