package unnamed;

/** The format a crop is written in: uCrop's default JPEG. */
public final class CropImageFormat {
    public static final CropImageFormat INSTANCE = new CropImageFormat();
    public static final String EXTENSION = "jpg";
}
