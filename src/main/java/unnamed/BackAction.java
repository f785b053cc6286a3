/*
 * Declares one back-navigation action, GoBack, with no fields or behaviour.
 */
package unnamed;

public enum BackAction { GoBack, }
