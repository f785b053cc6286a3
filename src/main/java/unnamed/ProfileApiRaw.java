package unnamed;

/**
 * The profile backend's Retrofit service, created from the "profile_api_retrofit" instance.
 */
public interface ProfileApiRaw {
}
