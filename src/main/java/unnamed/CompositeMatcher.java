/*
 * Matchers that combine child matchers over a pair of formatters: AllMatcher succeeds only when
 * every child matches, and AnyMatcher succeeds when at least one does. Children sit in a shared
 * list, but the match loops only iterate up to a cached count, so every change to that list has to
 * be followed by updateCount.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Composite matcher.
 */
public abstract class CompositeMatcher extends Matcher {
    // Cached number of children, refreshed by updateCount()
    public int count = 0;
    public final ArrayList<Matcher> children = new ArrayList<Matcher>();

    /**
     * Call after every change to children; the match loops read count, not children.size(), so a
     * stale count makes them skip newly added children.
     */
    public void updateCount() {
        count = children.size();
    }

    /**
     * A matcher that ands together a number of subfilters.
     */
    public static final class AllMatcher extends CompositeMatcher {
        public AllMatcher(Collection<Matcher> filters) {
            children.addAll(filters);
            updateCount();
        }

        public AllMatcher(Matcher ... filter) {
            this(Arrays.asList(filter));
        }

        @Override
        public boolean matches(AbstractFormatter lhs, AbstractFormatter rhs) {
            // Stops at the first failing child; with no children the loop never runs and the
            // result is true.
            for (int i = 0; i < count; i++) {
                if (!children.get(i).matches(lhs, rhs)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return StringUtils.join(children, " ");
        }
    }

    /**
     * A matcher that ors together a number of subfilters.
     */
    public static final class AnyMatcher extends CompositeMatcher {
        public AnyMatcher() {}

        public AnyMatcher(Matcher ... filter) {
            List<Matcher> fileFilters = Arrays.asList(filter);
            if (fileFilters.size() > 1) {
                children.addAll(fileFilters);
            } else {
                children.addAll(fileFilters);
            }

            updateCount();
        }

        @Override
        public boolean matches(AbstractFormatter lhs, AbstractFormatter rhs) {
            // Returns on the first matching child; an empty matcher, such as one from the no-arg
            // constructor, matches nothing and returns false.
            for (int i = 0; i < count; i++) {
                if (children.get(i).matches(lhs, rhs)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Add an additional filter.
         */
        public void add(Matcher filter) {
            // updateCount keeps the cached count in step so the new child is included in later
            // matches calls.
            children.add(filter);
            updateCount();
        }

        @Override
        public String toString() {
            return StringUtils.join(children, ", ");
        }
    }
}
