package unnamed;

/** A subtitle sample could not be decoded. */
public class SubtitleDecoderException extends Exception {
    public SubtitleDecoderException(String message) {
        super(message);
    }
}
