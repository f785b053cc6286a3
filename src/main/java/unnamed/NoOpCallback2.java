/*
 * Implements CardsManager.CardConfig without declaring any members.
 */
package unnamed;

public class NoOpCallback2 implements CardsManager.CardConfig {
}
