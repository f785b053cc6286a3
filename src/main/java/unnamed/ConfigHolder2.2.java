package unnamed;

public class ConfigHolder2 {
	public final AdPlacement requestInfo;

	public ConfigHolder2(final AdPlacement requestInfo) {
		this.requestInfo = requestInfo;
	}

	/**
	 * Throws ClassCastException if the response is not a Holder.
	 */
	public Holder getResponse() {
		return (Holder) requestInfo.response;
	}
}
