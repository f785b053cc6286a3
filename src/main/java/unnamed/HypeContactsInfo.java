package unnamed;

/** The Hype contacts counts: contacts and matched contacts. */
public class HypeContactsInfo extends StatsSection {
}
