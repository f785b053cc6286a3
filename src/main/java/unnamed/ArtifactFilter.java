/*
 * Predicate that passes an artifact only if filtering is enabled, its time is past a minimum, it
 * is not in the excluded set, it is nonempty unless zero size is allowed, and it passes
 * hash-plus-domain include and exclude rules.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class ArtifactFilter implements Predicate2 {
  public final FilterConfig config;
  public final boolean includeZeroSize;
  public final long minTime;
  public final Set<Artifact> excluded;

  public ArtifactFilter(FilterConfig config, long minTime, Set<Artifact> excluded) {
    this.config = config;
    // A null config flag counts as false, so zero-size artifacts are rejected unless the config
    // says otherwise.
    this.includeZeroSize = config.includeZeroSize == null ? false : config.includeZeroSize;
    this.minTime = minTime;
    this.excluded = excluded;
  }

  /**
   * True as soon as a rule's matcher accepts the hash and one of that rule's domain rules accepts
   * the target; an empty rule list gives false.
   */
  public static boolean matchesAny(List<FilterConfig.Rule> rules, String sha256, String target) {
    for (FilterConfig.Rule entry : rules) {
      if (!entry.matcher.matches(sha256)) {
        continue;
      }
      for (DomainParser.DomainRule rule : entry.domainRules) {
        if (rule.matches(target)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean apply(Object obj) {
    Artifact artifact = (Artifact) obj;
    // Since include rules must match, an empty includeRules list rejects every artifact; the name
    // exclusions test the artifact name rather than the source URL.
    return config.isEnabled()
        && artifact.time > minTime
        && !excluded.contains(artifact)
        && (includeZeroSize || artifact.size > 0L)
        && matchesAny(config.includeRules, artifact.sha256, artifact.sourceUrl)
        && !matchesAny(config.excludeRules, artifact.sha256, artifact.sourceUrl)
        && !matchesAny(config.nameExcludeRules, artifact.sha256, artifact.name);
  }
}
