package unnamed;

/**
 * The click listeners of a recommendations section: the section's own, the item's, and an optional
 * extra one (null when unset).
 */
public class RecommendationsSectionParams {
    public ViewHolderBase.ItemClickListener sectionListener;
    public ViewHolderBase.ItemClickListener itemListener;
    public ViewHolderBase.ItemClickListener extraListener;
}
