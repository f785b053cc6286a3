package unnamed;

/** What a JS dialog factory is given to tie the dialog to its page; the factories take it unused. */
public interface JsModal {
}
