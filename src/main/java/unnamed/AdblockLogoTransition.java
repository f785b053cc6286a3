package unnamed;

/** From the first screen with the logo to the ad blocking screen. */
public class AdblockLogoTransition extends LogoSwapTransition {
    public AdblockLogoTransition() {
        super(AdblockPageAnimation::new);
    }
}
