package unnamed;

/** From the first screen with the logo to the language screen. */
public class LanguageLogoTransition extends LogoTransition {
}
