package unnamed;

/**
 * The file name endings of the packed web archives.
 */
public final class ArchiveSuffixes {
}
