package unnamed;

/** Thrown when the platform's hidden test-certificate methods cannot be reached. */
public class TestCertificateException extends Exception {
    public TestCertificateException() {
    }

    public TestCertificateException(Throwable cause) {
        super(cause);
    }
}
