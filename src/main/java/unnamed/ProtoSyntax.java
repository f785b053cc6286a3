package unnamed;

/**
 * Syntax versions of a proto file.
 */
public enum ProtoSyntax {
  /**
   * Declaration order fixes the ordinals: PROTO2 is 0 and PROTO3 is 1.
   */
  PROTO2,
  PROTO3
}
