package unnamed;

/** From the first screen with the logo to the ad blocking screen. */
public class AdblockLogoTransition extends LogoTransition {
    @Override
    public void onStart() {
        super.onStart();
        new AdBlockPage(enteringFragment).onAttach(this);
    }
}
