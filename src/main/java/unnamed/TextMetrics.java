/*
 * The constructor takes text and size but stores and computes nothing.
 */
package unnamed;

public class TextMetrics {

    public TextMetrics(String text, float width, float height) {
      //do nothing
    }

}
