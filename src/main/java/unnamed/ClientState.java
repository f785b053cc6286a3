package unnamed;

/**
 * The discover client's state that its requests are made with. The discover feed creates one and
 * hands it to its category API, which gives it to each request it builds.
 */
public class ClientState {
}
