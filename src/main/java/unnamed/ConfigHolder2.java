/*
 * Declares a nested Options type built from two boolean switches.
 */
package unnamed;

public interface ConfigHolder2 {

    public class Options {

        public Options(boolean isMsgImporterEnabled, boolean isImportBookmarksEnabled) {
        }

    }
}
