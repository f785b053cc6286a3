/*
 * Models captive-portal events as a fixed set of subclasses: four stateless singletons and a
 * Discovered class with a url field. Discovered's equals, hashCode and toString never read the
 * receiver's own url.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class CaptivePortalEvent
{
    public static final class Connected extends CaptivePortalEvent
    {
        public static final Connected INSTANCE;
        
        static {
            INSTANCE = new Connected();
        }
    }
    
    public static final class Dismissed extends CaptivePortalEvent
    {
        public static final Dismissed INSTANCE;
        
        static {
            INSTANCE = new Dismissed();
        }
    }
    
    public static final class Discovered extends CaptivePortalEvent
    {
        public String url;
        
        @Override
        public boolean equals(final Object o) {
            // Another Discovered is equal only when its url is null, whatever this instance's url
            // holds.
            return this == o || (o instanceof Discovered && Intrinsics.areEqual(null, ((Discovered)o).url));
        }
        
        @Override
        public int hashCode() {
            // A constant hash still agrees with equals, because equal objects always share it.
            return 0;
        }
        
        @Override
        public String toString() {
            return "DiscoveredCaptivePortal(url=null)";
        }
    }
    
    public static final class Reconnected extends CaptivePortalEvent
    {
        public static final Reconnected INSTANCE;
        
        static {
            INSTANCE = new Reconnected();
        }
    }
    
    public static final class Reevaluated extends CaptivePortalEvent
    {
        public static final Reevaluated INSTANCE;
        
        static {
            INSTANCE = new Reevaluated();
        }
    }
}
