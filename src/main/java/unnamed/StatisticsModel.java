package unnamed;

/**
 * The status bar's statistics model; the status bar view models only hold it.
 */
public class StatisticsModel {
}
