package unnamed;

/**
 * Where the user's language choice stands; MiscUtils.saveLanguageChoice stores its ordinal under
 * "language_choice_state".
 */
public enum LanguageChoiceState {
    /** The saved language's pack is gone: the choice is to be asked again. */
    FORCE_SHOW,
    /** The user picked a language or went on past the choice. */
    COMPLETED
}
