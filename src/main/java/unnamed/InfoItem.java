package unnamed;

/**
 * One item of client information sent along with requests.
 */
public abstract class InfoItem {
}
