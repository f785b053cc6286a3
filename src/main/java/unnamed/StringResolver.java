/*
 * Combines two strings into one resolved string; implementations define the rule.
 */
package unnamed;

public interface StringResolver {
    String resolve(String str, String str2);
}
