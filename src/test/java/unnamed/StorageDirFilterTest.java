package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StorageDirFilterTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @Test
    public void listsOnlyVisibleVolumeDirectories() throws Exception {
        root.newFolder("emulated");
        root.newFolder("1A2B-3C4D");
        root.newFolder(".hidden");
        root.newFile("readme.txt");

        String[] volumes = root.getRoot().list(new StorageDirFilter());
        Arrays.sort(volumes);
        assertArrayEquals(new String[] {"1A2B-3C4D", "emulated"}, volumes);
    }
}
