package unnamed;

/**
 * Speed classes, with UNDETERMINED as the fallback.
 */
public enum ConnectionSpeed {

    UNDETERMINED,
    SLOW,
    MEDIUM,
    FAST;

    // Maps a numeric code to its speed class; unknown codes are UNDETERMINED.
    public static ConnectionSpeed fromCode(int code) {
		// Each listed code belongs to exactly one class; zero, negative or unlisted codes return
		// UNDETERMINED.
		switch(code) {
		case 1:
		case 2:
		case 4:
		case 7:
		case 11:
			return SLOW;
		case 3:
		case 5:
		case 6:
		case 10:
		case 14:
			return MEDIUM;
		case 8:
		case 9:
		case 12:
		case 13:
		case 15:
			return FAST;
		default:
			return UNDETERMINED;
		}
	}
}
