package unnamed;

// Named value for the resume token.
public final class ResumeTokenHolder {
    /**
     * A constant key with a fixed name.
     */
    public static final TextValue resumeToken = new TextValue("RESUME_TOKEN");
}
