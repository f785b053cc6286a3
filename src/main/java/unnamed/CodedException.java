package unnamed;

public class CodedException extends Exception {

    /**
     * @param type error type
     * @param code error code
     */
    public CodedException(ImageLoader.ImageErrorType type, int code) {
        // The message is the type name, a space, then the code, e.g. code 404 gives "<name> 404".
        super(type.name() + " " + code);
    }

}
