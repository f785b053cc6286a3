package unnamed;

import java.util.EnumMap;

/**
 * Pairs one request, and the host name read from its URL at construction, with a usage counter for
 * each ConnectionMode. A mode that was never incremented reads as zero.
 */
public class JobEntry {
	public final RequestTypes.Request request;
	public final String host;

	/**
	 * Entries appear only on the first increment for a mode, so any absent key means a count of
	 * zero.
	 */
	public final EnumMap<ConnectionMode, Integer> counts = new EnumMap<>(ConnectionMode.class);

	public JobEntry(RequestTypes.Request request) {
		this.request = request;
		host = UrlUtils.getHostName(request.url);
	}

	public Integer getCount(ConnectionMode connectionMode) {
		Integer count = counts.get(connectionMode);

		return (count == null) ? 0 : count;
	}

	public long lastUpdate;

	public void increment(ConnectionMode connectionMode) {
		int count = AppUtils.getOrDefault(counts, connectionMode, 0);

		counts.put(connectionMode, count + 1);
	}
}
