package unnamed;

/** One result of a search, as ApiSearchLoader hands its pages to the search's adapter. */
public class SearchResult {
}
