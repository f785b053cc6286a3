package unnamed;

/**
 * Ties a rate dialog to the prompt that opened it: the dialog reports its outcome through the
 * prompt's callback.
 */
public class RatePromptListener implements RateDialog.RateListener {
    public final RatePrompt controller;

    public RatePromptListener(RatePrompt controller) {
        this.controller = controller;
    }
}
