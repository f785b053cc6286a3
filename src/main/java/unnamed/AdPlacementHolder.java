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

	/** The price the placement would pay, its eCPM with the modifier added; higher loads first. */
	public Double getPriority() {
		Holder price = getResponse();
		return price.ecpmInUsd + price.ecpmModifierInUsd;
	}
}
