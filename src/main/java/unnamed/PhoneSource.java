package unnamed;

/**
 * What the phone-source screen of the phone-number flow is shown for; the navigator hands it to
 * PhoneSourceFragment.
 */
public final class PhoneSource {
}
