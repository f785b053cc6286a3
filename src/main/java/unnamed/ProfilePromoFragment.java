package unnamed;

/**
 * User profile promo screen; source names where it was opened from.
 */
public class ProfilePromoFragment extends BaseDialogFragment {
    public PromoSource.Source source;
}
