/*
 * Three log severities; their ordinal order is DEBUG, INFO, ERROR.
 */
package unnamed;

public enum LogLevel {
  DEBUG,
  INFO,
  ERROR,
}
