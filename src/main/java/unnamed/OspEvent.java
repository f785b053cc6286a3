package unnamed;

/**
 * One event of the usage-statistics session, with the fields and defaults of {@link ProtoMessage}.
 */
public final class OspEvent extends ProtoMessage {
}
