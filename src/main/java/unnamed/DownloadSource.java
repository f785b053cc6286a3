/*
 * Enumerates three download source kinds: any, OBML and install intent.
 */
package unnamed;

public enum DownloadSource
{
    ANY, OBML, INSTALL_INTENT
}
