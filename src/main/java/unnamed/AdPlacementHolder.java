package unnamed;

public class AdPlacementHolder {
	public final AdPlacement requestInfo;

	public AdPlacementHolder(final AdPlacement requestInfo) {
		this.requestInfo = requestInfo;
	}

	/** The placement's default price terms. */
	public Holder getResponse() {
		return requestInfo.defaultConfig;
	}
}
