/*
 * File kinds whose toString gives the dot-prefixed extension, ready to append to a name.
 */
package unnamed;

public enum FileType {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
