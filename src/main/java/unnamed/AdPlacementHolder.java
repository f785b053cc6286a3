package unnamed;

public class AdPlacementHolder {
	public final AdPlacement requestInfo;

	public AdPlacementHolder(final AdPlacement requestInfo) {
		this.requestInfo = requestInfo;
	}

	/**
	 * Throws ClassCastException if the response is not a Holder.
	 */
	public Holder getResponse() {
		return (Holder) requestInfo.response;
	}
}
