package unnamed;

/**
 * Posted by ReportTask when it runs; it carries nothing.
 */
public class ClientEvent {
}
