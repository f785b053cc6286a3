package unnamed;

/**
 * Where the language choice stands, saved by ordinal under "language_choice_state": FORCE_SHOW
 * when a chosen language's pack is missing and the choice has to be offered again, COMPLETED once
 * the user has chosen.
 */
public enum LanguageChoiceState {
    FORCE_SHOW,
    COMPLETED
}
