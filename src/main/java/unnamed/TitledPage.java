package unnamed;

/**
 * A page whose title comes with its content.
 */
public interface TitledPage {
    interface TitleListener {
        void onTitleChanged(String title);
    }
}
