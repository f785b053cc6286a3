/*
 * Accepts categories and an update source but stores neither.
 */
package unnamed;

import java.util.List;

public class ResultBuilder {

    public ResultBuilder(List<SourceKey> categories, UpdateSource updateSource) {}
}
