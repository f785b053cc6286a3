package unnamed;

public enum FileType {
    JSON(".json"),
    ZIP(".zip");
    
    public final String extension;

    FileType(String str) {
        this.extension = str;
    }

    @Override
    public String toString() {
        return this.extension;
    }
}
