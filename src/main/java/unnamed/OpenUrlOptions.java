package unnamed;

/**
 * Extra options for opening a url in a tab; TabOpenUrlEvent carries them to its handler.
 */
public class OpenUrlOptions {
}
