/*
 * Checks how the module selector chooses between a local and a remote module version. Versions
 * reports fixed local and remote numbers through the library's version interface and records the
 * flag passed with each remote lookup. select returns the selection field, where the cases show 1
 * for remote, -1 for local and 0 for neither.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.android.gms.dynamite.DynamiteModule;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DynamiteModuleSelectorTest {

    private static final class Versions implements DynamiteModule.VersionPolicy.IVersions {
        final int local;
        final int remote;
        /**
         * Holds one entry per remote lookup, in call order, so a test can read the flag of its
         * first lookup.
         */
        final List<Boolean> remoteFlags = new ArrayList<>();

        Versions(int local, int remote) {
            this.local = local;
            this.remote = remote;
        }

        @Override
        public int zza(Context context, String moduleId) {
            // Returns the fixed local version whatever context or module id is asked for.
            return local;
        }

        @Override
        public int zzb(Context context, String moduleId, boolean noLocal) {
            remoteFlags.add(noLocal);
            return remote;
        }
    }

    private static int select(Versions versions) throws Exception {
        return new DynamiteModuleSelector().selectModule(null, "m", versions).selection;
    }

    @Test
    public void newerRemoteWinsAndTiesStayLocal() throws Exception {
        // Remote 4 beats local 3. Equal versions stay local, local 5 against remote 0 stays local,
        // and 0 on both sides selects nothing.
        assertEquals(1, select(new Versions(3, 4)));
        assertEquals(-1, select(new Versions(4, 4)));
        assertEquals(-1, select(new Versions(5, 0)));
        assertEquals(0, select(new Versions(0, 0)));
    }

    @Test
    public void remoteLookupIsToldWhenNoLocalModuleExists() throws Exception {
        Versions none = new Versions(0, 2);
        assertEquals(1, select(none));
        // With local version 0 the remote lookup gets true, and with local version 1 it gets
        // false.
        assertEquals(true, none.remoteFlags.get(0));
        Versions some = new Versions(1, 2);
        select(some);
        assertEquals(false, some.remoteFlags.get(0));
    }
}
