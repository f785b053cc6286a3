package unnamed;

/** From the first screen with the logo to the terms screen. */
public class TermsLogoTransition extends LogoSwapTransition {
    public TermsLogoTransition() {
        super(TermsPageAnimation::new);
    }
}
