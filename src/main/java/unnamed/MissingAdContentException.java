package unnamed;

/**
 * Exception thrown if an ad has no headline or advertiser name
 */
public class MissingAdContentException extends Exception {

  public MissingAdContentException() {
    // Every instance carries this same fixed message.
    super("Missing ad content: headline or advertiser name");
  }
}
