package unnamed;

/** From the first screen with the logo to the terms screen. */
public class TermsLogoTransition extends LogoTransition {
    @Override
    public void onStart() {
        super.onStart();
        new TermsViewHolder(enteringFragment).onAttach(this);
    }
}
