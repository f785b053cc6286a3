package unnamed;

public final class NamedValue3 extends MessageParseException {

	public NamedValue3(String message) {
		super(message);
	}

}
