package unnamed;

/** A file that ArtifactFilter judges: its name, where it came from, its hash, size and time. */
public class Artifact {
    public final String name;
    public final String sourceUrl;
    public final String sha256;
    public final long size;
    public final long time;

    public Artifact(String name, String sourceUrl, String sha256, long size, long time) {
        this.name = name;
        this.sourceUrl = sourceUrl;
        this.sha256 = sha256;
        this.size = size;
        this.time = time;
    }
}
